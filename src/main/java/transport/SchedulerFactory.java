/*
 * Provider that assembles a DefaultEventSender from five injected providers. Each get call asks
 * every provider for its current value and builds a new sender, so nothing is cached here. The
 * static create and newEventSender methods let callers build either the factory or a sender
 * directly.
 */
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

    private final Provider eventStoreProvider;

    private final Provider persisterProvider;

    private final Provider clockProvider;

    public SchedulerFactory(Provider executor, Provider backends, Provider eventStore, Provider persister, Provider clock) {
        executorProvider = executor;
        backendsProvider = backends;
        eventStoreProvider = eventStore;
        persisterProvider = persister;
        clockProvider = clock;
    }

    public static SchedulerFactory create(Provider executor, Provider backends, Provider eventStore, Provider persister, Provider clock) {
        return new SchedulerFactory(executor, backends, eventStore, persister, clock);
    }

    /**
     * Parameter order matches the DefaultEventSender constructor: executor, backends, store,
     * persister, clock.
     */
    public static DefaultEventSender newEventSender(Executor executor, BackendRegistry backends, EventStore eventStore, EventPersister persister, Clock clock) {
        return new DefaultEventSender(executor,backends,eventStore,persister,clock);
    }

    @Override
    public DefaultEventSender get() {
        // The casts assume each provider yields the type its field name implies; a mismatch throws
        // ClassCastException here.
        return newEventSender((Executor) executorProvider.get(), (BackendRegistry) backendsProvider.get(), (EventStore) eventStoreProvider.get(), (EventPersister) persisterProvider.get(), (Clock) clockProvider.get());
    }
}
