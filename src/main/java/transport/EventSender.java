package transport;

import runtime.Event;
import runtime.TransportContext;

import callback.TransportCallback;

/**
 * Sends events. The outcome is reported through the callback.
 */
public interface EventSender {
    void send(TransportContext transportContext, Event event, TransportCallback callback);
}
