package store;

import runtime.TransportContext;

/**
 * SQLiteEventStore adds one row for each call.
 */
public interface EventStore {
    /**
     * Records that the given number of attempts were made for the context's backend.
     */
    void recordAttempt(TransportContext transportContext, int attempts);
}
