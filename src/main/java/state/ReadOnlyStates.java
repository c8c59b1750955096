/*
 * Public entry point that forwards to the package-private ReadOnlyStateImpl factory.
 */
package state;

public abstract class ReadOnlyStates {
    public static final ReadOnlyState asReadOnly(MutableState mutableState) {
        return ReadOnlyStateImpl.asReadOnly(mutableState);
    }
}
