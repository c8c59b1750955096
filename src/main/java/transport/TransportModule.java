/*
 * Builds the event store as an SQLite-backed EventStore, created from the given context, persister
 * and event factory.
 */
package transport;

import android.content.Context;

import store.EventFactory;
import store.EventStore;
import store.SQLiteEventStore;

import persistence.EventPersister;

import source.ProviderSource;

public abstract class TransportModule {
    static EventStore createTransport(Context context, EventPersister persister, EventFactory factory,ProviderSource source){
        return new SQLiteEventStore(context,persister,factory);
    }
}
