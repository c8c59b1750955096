/*
 * Keeps only the wrapped state; the owner argument is accepted and dropped.
 */
package state;

import owner.StateOwner;

final class StateWrapper implements ReadOnlyState {
    private final ReadOnlyState state;

    public StateWrapper(ReadOnlyState state, StateOwner owner) {
        this.state = state;
    }
}
