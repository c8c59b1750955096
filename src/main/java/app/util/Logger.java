/*
 * Writes an exception to the error log under one tag, with its stack trace.
 */
package app.util;

import android.util.Log;

public abstract class Logger {
    private static final String TAG = "ShotOn";

    public static void logException(Exception e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
