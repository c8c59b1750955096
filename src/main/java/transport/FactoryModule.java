package transport;

import store.EventFactory;

import source.ProviderSource;

public abstract class FactoryModule {
    /**
     * Calls EventFactory.create on every call.
     */
    static EventFactory provideFactory(ProviderSource source){
        return EventFactory.create(source);
    }
}
