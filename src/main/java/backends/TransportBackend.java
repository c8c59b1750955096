package backends;

import runtime.Event;

/**
 * BackendRegistry.get returns these by name.
 */
public interface TransportBackend {
    /**
     * Returns the event as this backend will store it.
     */
    Event prepare(Event event);
}
