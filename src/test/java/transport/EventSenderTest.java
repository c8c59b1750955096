/*
 * Runs the scheduler built by SchedulerFactory on an executor that runs each task inline, then
 * checks what send reports to its callback, which events reach the persister, and what the SQLite
 * store writes to its attempts table. The store comes from the TransportProvider in the stores
 * field, so sends within one test share it.
 */
package transport;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import backends.BackendRegistry;
import clock.Clock;
import persistence.EventPersister;
import runtime.Event;
import runtime.TransportContext;
import store.SQLiteEventStore;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class EventSenderTest {
    private final List<Event> persisted = new ArrayList<>();
    private final List<Exception> results = new ArrayList<>();
    /**
     * Records events in memory in place of persisting them.
     */
    private final EventPersister persister = (context, event) -> persisted.add(event);
    /**
     * Built with the application context, the recording persister and providers that return null;
     * attempts later casts its get() to SQLiteEventStore to read the table.
     */
    private final TransportProvider stores = TransportProvider.create(RuntimeEnvironment::getApplication,
            () -> persister, FactoryProvider.create(() -> null), () -> null);

    private void send(String backendName, BackendRegistry backends) {
        // Runs the step it is given straight away and returns its result.
        Clock clock = step -> step.get();
        // Because Runnable::run executes inline, send has called its callback by the time it
        // returns, so results can be asserted at once.
        SchedulerFactory.create(() -> (Executor) Runnable::run, () -> backends, stores, () -> persister, () -> clock)
                .get().send(new TransportContext(backendName), new Event(), results::add);
    }

    private Cursor attempts() {
        return ((SQLiteEventStore) stores.get()).getReadableDatabase()
                .rawQuery("SELECT backend_name, attempts FROM attempts", null);
    }

    @Test
    public void registeredBackendPersistsPreparedEventAndRecordsAttempt() {
        Event prepared = new Event();
        // The registry only knows "cct", and that backend maps any event to prepared, so persisted
        // must hold prepared and not the event that was sent.
        send("cct", name -> name.equals("cct") ? event -> prepared : null);
        assertEquals(1, results.size());
        // A null reported to the callback means success.
        assertNull(results.get(0));
        assertEquals(List.of(prepared), persisted);
        try (Cursor c = attempts()) {
            assertTrue(c.moveToFirst());
            assertEquals("cct", c.getString(0));
            assertEquals(1, c.getInt(1));
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void unknownBackendOrFailingPrepareReportsTheError() {
        // Results arrive in call order because the executor is inline: index 0 for the unknown
        // backend, index 1 for the throwing one.
        send("none", name -> null);
        RuntimeException failure = new RuntimeException("prepare failed");
        send("bad", name -> event -> { throw failure; });
        assertTrue(results.get(0) instanceof IllegalArgumentException);
        // The exception thrown by prepare is passed on as the same object, not wrapped.
        assertSame(failure, results.get(1));
        assertTrue(persisted.isEmpty());
        try (Cursor c = attempts()) {
            // Neither failed send adds a row to attempts.
            assertEquals(0, c.getCount());
        }
    }
}
