package app.symbol;

/**
 * Named stand-in value, compared by identity.
 */
public final class SentinelState {
    private final String name;

    /**
     * There is no equals override, so two instances with the same name are still different.
     */
    public SentinelState(String name) {
        this.name = name;
    }
}
