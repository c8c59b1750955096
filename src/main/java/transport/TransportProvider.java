/*
 * Provider that yields an EventStore built by TransportModule from four injected values. Each get
 * call pulls the context, persister, factory and source from their providers and builds a new
 * store, with no caching. The result is checked for null before it is returned.
 */
package transport;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import store.EventFactory;
import store.EventStore;

import persistence.EventPersister;

import source.ProviderSource;

public final class TransportProvider implements Provider {
    /**
     * Each provider is read only inside get, so values are resolved each time a store is
     * requested.
     */
    private final Provider contextProvider;

    private final Provider persisterProvider;

    private final Provider factoryProvider;

    private final Provider sourceProvider;

    public TransportProvider(Provider context, Provider persister, Provider factory, Provider source) {
        contextProvider = context;
        persisterProvider = persister;
        factoryProvider = factory;
        sourceProvider = source;
    }

    public static TransportProvider create(Provider context, Provider persister, Provider factory, Provider source) {
        return new TransportProvider(context, persister, factory, source);
    }

    public static EventStore provideTransport(Context context, EventPersister persister, EventFactory factory, ProviderSource source) {
        // Throws NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(TransportModule.createTransport(context,persister,factory,source), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public EventStore get() {
        // The argument order must match provideTransport: context, persister, factory, source.
        return provideTransport((Context) this.contextProvider.get(), (EventPersister) this.persisterProvider.get(), (EventFactory) this.factoryProvider.get(),(ProviderSource) sourceProvider.get());
    }
}
