/*
 * Checks that a state created with null, or later set to null, holds SentinelStates.NULL_STATE in
 * its value field while other values are stored as given, and that asReadOnly returns a view that
 * does not implement MutableState.
 */
package state;

import app.state.SentinelStates;

import org.junit.Test;

import static org.junit.Assert.*;

public class StatesTest {
    @Test
    public void nullIsStoredAsSentinelAndReadOnlyViewCannotWrite() {
        MutableStateImpl state = (MutableStateImpl) States.create(null);
        assertSame(SentinelStates.NULL_STATE, state.value);
        state.setValue("v");
        assertEquals("v", state.value);
        state.setValue(null);
        assertSame(SentinelStates.NULL_STATE, state.value);
        ReadOnlyState view = ReadOnlyStates.asReadOnly(state);
        assertNotNull(view);
        assertFalse(view instanceof MutableState);
    }
}
