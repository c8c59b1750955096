package transport;

import android.content.Context;

import di.Preconditions;
import di.Provider;

import store.EventFactory;
import store.EventStore;

import persistence.EventPersister;

import provider.ProviderRef;

import source.ProviderSource;

public final class TransportProvider implements Provider {
    private final ProviderRef contextProvider;

    private final ProviderRef backendProvider;

    private final ProviderRef factoryProvider;

    private final ProviderRef moduleProvider;

    /**
     * The persister reference is kept in backendProvider.
     */
    public TransportProvider(ProviderRef context, ProviderRef persister, ProviderRef factory, ProviderRef module) {
        contextProvider = context;
        backendProvider = persister;
        factoryProvider = factory;
        moduleProvider = module;
    }

    public static TransportProvider create(ProviderRef context, ProviderRef persister, ProviderRef factory, ProviderRef module) {
        return new TransportProvider(context, persister, factory, module);
    }

    public static EventStore provideTransport(Context context, EventPersister persister, EventFactory factory, ProviderSource state) {
        // A null store fails here, with the message below.
        return (EventStore) Preconditions.checkNotNull(TransportModule.createTransport(context,persister,factory,state), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public EventStore get() {
        // The argument order must match provideTransport: context, persister, factory, state.
        return provideTransport((Context) this.contextProvider.get(), (EventPersister) this.backendProvider.get(), (EventFactory) this.factoryProvider.get(),(ProviderSource) moduleProvider.get());
    }
}
