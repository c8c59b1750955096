package transport;

import java.util.concurrent.Executor;

import backends.BackendRegistry;

import javax.inject.Provider;

import store.EventStore;

import persistence.EventPersister;

import clock.Clock;

public final class SchedulerFactory implements Provider {

    private final Provider executorProvider;

    private final Provider backendsProvider;

    private final Provider dispatcherProvider;

    private final Provider loggerProvider;

    private final Provider schedulerProvider;

    /**
     * The logger reference is the EventPersister source, passed to DefaultEventSender as storage.
     */
    public SchedulerFactory(Provider executor, Provider backends, Provider dispatcher, Provider logger, Provider scheduler) {
        executorProvider = executor;
        backendsProvider = backends;
        dispatcherProvider = dispatcher;
        loggerProvider = logger;
        schedulerProvider = scheduler;
    }

    public static SchedulerFactory create(Provider executor, Provider backends, Provider dispatcher, Provider logger, Provider scheduler) {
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
