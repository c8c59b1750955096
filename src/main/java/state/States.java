package state;

import app.state.SentinelStates;
import marker.Marker;

public abstract class States {
    private static final Marker noneMarker = new Marker("NONE");
    private static final Marker pendingMarker = new Marker("PENDING");

    /**
     * The stored value is never null, so readers can tell an explicit null from a missing value by
     * the sentinel.
     */
    public static final MutableState create(Object data) {
        // a null value is stored as a sentinel
        return new MutableStateImpl(data == null ? SentinelStates.NULL_STATE : data);
    }
}
