/*
 * Provider that builds a new EventFactory on every get. It pulls a ProviderSource from the wrapped
 * provider and passes it to FactoryModule.
 */
package transport;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import store.EventFactory;

import source.ProviderSource;

public final class FactoryProvider implements Provider {
    private final Provider sourceProvider;

    public FactoryProvider(Provider source) {
        sourceProvider = source;
    }

    public static EventFactory provide(ProviderSource source) {
        // If the module returns null, this throws NullPointerException with the given message.
        return Preconditions.checkNotNull(FactoryModule.provideFactory(source), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static FactoryProvider create(Provider source) {
        return new FactoryProvider(source);
    }

    @Override
    public EventFactory get() {
        return provide((ProviderSource) this.sourceProvider.get());
    }
}
