package store;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import persistence.EventPersister;

import runtime.TransportContext;

/**
 * Keeps one row per recorded attempt in the app's SQLite database "transport_events.db", table
 * "attempts" (backend_name, attempts). The persister and factory are accepted; the rows need only
 * the context.
 */
public class SQLiteEventStore extends SQLiteOpenHelper implements EventStore {
    private static final String DATABASE_NAME = "transport_events.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases. onCreate runs only
     * when the file is new.
     */
    private static final int SCHEMA_VERSION = 1;

    public SQLiteEventStore(Context context, EventPersister persister, EventFactory factory) {
        super(context, DATABASE_NAME, null, SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This runs once, when the database file is first created. _id INTEGER PRIMARY KEY aliases
        // SQLite's rowid.
        db.execSQL("CREATE TABLE attempts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, attempts INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only schema version 1 exists.
    }

    @Override
    public void recordAttempt(TransportContext transportContext, int attempts) {
        ContentValues values = new ContentValues();
        // backend_name is NOT NULL, so a null backend name makes the insert throw.
        values.put("backend_name", transportContext.getBackendName());
        values.put("attempts", attempts);
        // insertOrThrow raises SQLException where insert would return -1. getWritableDatabase
        // creates the file on first use.
        getWritableDatabase().insertOrThrow("attempts", null, values);
    }
}
