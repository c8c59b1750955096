package runtime;

/**
 * Names the backend an event goes to.
 */
public final class TransportContext {
    /**
     * The name is fixed at construction. Nothing here checks it for null.
     */
    private final String backendName;

    public TransportContext(String backendName) {
        this.backendName = backendName;
    }

    public String getBackendName() {
        return backendName;
    }
}
