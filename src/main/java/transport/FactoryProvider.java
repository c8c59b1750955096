package transport;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import store.EventFactory;

import source.ProviderSource;

public final class FactoryProvider implements Provider {
    private final Provider inputProvider;

    public FactoryProvider(Provider input) {
        inputProvider = input;
    }

    public static EventFactory provide(ProviderSource source) {
        // Turns a null from the module into an exception when the value is provided.
        return (EventFactory) Preconditions.checkNotNull(FactoryModule.provideFactory(source), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static FactoryProvider create(Provider input) {
        return new FactoryProvider(input);
    }

    @Override
    public EventFactory get() {
        // Resolves the source again on every get.
        return provide((ProviderSource) this.inputProvider.get());
    }
}
