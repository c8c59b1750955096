/*
 * Prepares an event with its named backend on an executor thread, then hands its persistence to a
 * clock. send returns at once, and scheduleEvent does the work on the executor. It looks up the
 * backend, lets it prepare the event and schedules persistEvent through the clock. The outcome
 * goes to the callback: null on success, or the exception. The work scheduled by persistEvent
 * writes the event and then records one attempt in the event store.
 */
package transport;

import runtime.Event;
import runtime.TransportContext;
import runtime.TransportRuntime;

import backends.BackendRegistry;
import backends.TransportBackend;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import store.EventStore;

import persistence.EventPersister;

import clock.Clock;

import callback.TransportCallback;

public class DefaultEventSender implements EventSender {
    private static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());

    private final EventStore eventStore;
    private final EventPersister persister;
    private final Executor executor;
    private final Clock clock;
    private final BackendRegistry backends;

    public DefaultEventSender(Executor executor, BackendRegistry backends, EventStore eventStore, EventPersister persister, Clock clock) {
        this.executor = executor;
        this.backends = backends;
        this.eventStore = eventStore;
        this.persister = persister;
        this.clock = clock;
    }

    @Override
    public void send(final TransportContext transportContext, final Event event, final TransportCallback callback) {
        // The caller's thread only queues the work; every result arrives through the callback.
        executor.execute(() -> scheduleEvent(transportContext, callback, event));
    }

    private Object persistEvent(TransportContext transportContext, Event event) {
        persister.persist(transportContext, event);
        // Runs only after persist returns normally, recording an attempt count of 1.
        eventStore.recordAttempt(transportContext, 1);
        return null;
    }

    private void scheduleEvent(TransportContext transportContext, TransportCallback callback, Event event) {
        try {
            TransportBackend backend = backends.get(transportContext.getBackendName());
            // An unregistered name is reported as IllegalArgumentException through the callback
            // instead of being thrown.
            if (backend == null) {
                String message =
                        String.format("Transport backend '%s' is not registered", transportContext.getBackendName());
                logger.warning(message);
                callback.onResult(new IllegalArgumentException(message));
                return;
            }
            Event processedEvent = backend.prepare(event);
            // The prepared event, not the original, is what gets persisted.
            clock.schedule(() -> persistEvent(transportContext,processedEvent));
            // Success is reported once clock.schedule returns, without waiting for the persist
            // step itself.
            callback.onResult(null);
        } catch (Exception e) {
            logger.warning("Error scheduling event " + e.getMessage());
            callback.onResult(e);
        }
    }
}
