package persistence;

import runtime.Event;
import runtime.TransportContext;

/**
 * The context's backend name says which backend the event is stored for.
 */
public interface EventPersister {
    /**
     * Stores the prepared event for the context's backend.
     */
    void persist(TransportContext transportContext, Event event);
}
