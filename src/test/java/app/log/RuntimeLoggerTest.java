/*
 * Checks that RuntimeLogger formats its messages and writes them under the tag "TRuntime." plus
 * the given tag, never under the bare tag. Debug output appears only once that prefixed tag is
 * made loggable at DEBUG, and a passed throwable is kept on its entry.
 */
package app.log;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RuntimeLoggerTest {
    @Test
    public void logsUnderPrefixedTagOnlyAtLoggableLevels() {
        RuntimeLogger.info("Adapter", "sent %s", 3);
        RuntimeLogger.debug("Adapter", "hidden %s", 1);
        Exception error = new Exception();
        RuntimeLogger.error("Adapter", "failed", error);
        // Only the prefixed tag is made loggable, so the "Adapter" debug call above stays dropped
        // while the varargs call below gets through.
        ShadowLog.setLoggable("TRuntime.Verbose", Log.DEBUG);
        RuntimeLogger.debugVarargs("Verbose", "%s+%s", 1, 2);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TRuntime.Adapter");
        // Two entries, from info and error: the debug call left nothing.
        assertEquals(2, logs.size());
        assertEquals("sent 3", logs.get(0).msg);
        assertSame(error, logs.get(1).throwable);
        assertEquals("1+2", ShadowLog.getLogsForTag("TRuntime.Verbose").get(0).msg);
        assertTrue(ShadowLog.getLogsForTag("Adapter").isEmpty());
    }
}
