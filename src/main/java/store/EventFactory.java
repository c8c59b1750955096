package store;

import source.ProviderSource;

/**
 * Made from a source; a new factory on every create.
 */
public final class EventFactory {
    private final ProviderSource source;

    /**
     * The constructor is private, so create is the only way to make a factory.
     */
    private EventFactory(ProviderSource source) {
        this.source = source;
    }

    public static EventFactory create(ProviderSource source) {
        return new EventFactory(source);
    }
}
