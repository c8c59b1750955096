/*
 * Wraps a mutable state in a StateWrapper with a null owner.
 */
package state;

abstract class ReadOnlyStateImpl {
    public static final ReadOnlyState asReadOnly(MutableState mutableState) {
        return new StateWrapper(mutableState, null);
    }
}
