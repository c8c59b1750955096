package transport;

import java.util.concurrent.Executor;

import backends.BackendRegistry;

import di.Provider;

import store.EventStore;

import persistence.EventPersister;

import clock.Clock;

import provider.ProviderRef;

public final class SchedulerFactory implements Provider {

    private final ProviderRef executorProvider;

    private final ProviderRef backendsProvider;

    private final ProviderRef dispatcherProvider;

    private final ProviderRef loggerProvider;

    private final ProviderRef schedulerProvider;

    /**
     * The logger reference is the EventPersister source, passed to DefaultEventSender as storage.
     */
    public SchedulerFactory(ProviderRef executor, ProviderRef backends, ProviderRef dispatcher, ProviderRef logger, ProviderRef scheduler) {
        executorProvider = executor;
        backendsProvider = backends;
        dispatcherProvider = dispatcher;
        loggerProvider = logger;
        schedulerProvider = scheduler;
    }

    public static SchedulerFactory create(ProviderRef executor, ProviderRef backends, ProviderRef dispatcher, ProviderRef logger, ProviderRef scheduler) {
        return new SchedulerFactory(executor, backends, dispatcher, logger, scheduler);
    }

    public static DefaultEventSender newEventSender(Executor executor, BackendRegistry backends, EventStore dispatcher, EventPersister logger, Clock scheduler) {
        return new DefaultEventSender(executor,backends,dispatcher,logger,scheduler);
    }

    @Override
    public DefaultEventSender get() {
        // The casts and order must match the DefaultEventSender constructor. Each get builds a new
        // sender.
        return newEventSender((Executor) executorProvider.get(), (BackendRegistry) backendsProvider.get(), (EventStore) dispatcherProvider.get(), (EventPersister) loggerProvider.get(), (Clock) schedulerProvider.get());
    }
}
