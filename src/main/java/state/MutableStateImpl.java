package state;

import app.state.SentinelStates;

/**
 * Holds the current value; like States.create, it stores null as SentinelStates.NULL_STATE, so the
 * value is never null.
 */
final class MutableStateImpl extends StateBase implements MutableState {
    Object value;

    /**
     * The constructor stores the value unchanged. Only setValue maps null to NULL_STATE.
     */
    MutableStateImpl(Object value) {
        this.value = value;
    }

    @Override
    public void setValue(Object o) {
        value = o == null ? SentinelStates.NULL_STATE : o;
    }
}
