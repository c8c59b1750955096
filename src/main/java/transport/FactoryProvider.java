package transport;

import di.Preconditions;
import di.Provider;

import store.EventFactory;

import provider.ProviderRef;

import source.ProviderSource;

public final class FactoryProvider implements Provider {
    private final ProviderRef inputProvider;

    public FactoryProvider(ProviderRef input) {
        inputProvider = input;
    }

    public static EventFactory provide(ProviderSource source) {
        // Turns a null from the module into an exception when the value is provided.
        return (EventFactory) Preconditions.checkNotNull(FactoryModule.provideFactory(source), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static FactoryProvider create(ProviderRef input) {
        return new FactoryProvider(input);
    }

    @Override
    public EventFactory get() {
        // Resolves the source again on every get.
        return provide((ProviderSource) this.inputProvider.get());
    }
}
