package transport;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import store.EventFactory;
import store.EventStore;

import persistence.EventPersister;

import source.ProviderSource;

public final class TransportProvider implements Provider {
    private final Provider contextProvider;

    private final Provider backendProvider;

    private final Provider factoryProvider;

    private final Provider moduleProvider;

    /**
     * The persister reference is kept in backendProvider.
     */
    public TransportProvider(Provider context, Provider persister, Provider factory, Provider module) {
        contextProvider = context;
        backendProvider = persister;
        factoryProvider = factory;
        moduleProvider = module;
    }

    public static TransportProvider create(Provider context, Provider persister, Provider factory, Provider module) {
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
