package backends;

/**
 * Finds a backend by name.
 */
public interface BackendRegistry {
    /**
     * Returns null when no backend is registered under the name.
     */
    TransportBackend get(String backendName);
}
