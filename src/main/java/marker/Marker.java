package marker;

/**
 * Named marker object, compared by identity.
 */
public final class Marker {
    private final String name;

    /**
     * There is no equals override, so markers with the same name are distinct.
     */
    public Marker(String name) {
        this.name = name;
    }
}
