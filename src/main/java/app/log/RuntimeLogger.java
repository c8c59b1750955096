/*
 * Static logging helpers that prefix each tag with TRuntime. and write to Logcat only when
 * Log.isLoggable allows that level for the tag, so messages are formatted only when they will be
 * logged.
 */
package app.log;

import android.os.Build;
import android.util.Log;

/**
 * Wrapper class for logging functionality.
 *
 */
public abstract class RuntimeLogger
{
    
    private static String truncateTag(String prefix, String onlyTag)
    {
        String tag = prefix + onlyTag;
        // Example: TRuntime. is 9 characters, so a 20-character suffix makes 29, and only the
        // first 14 characters of the suffix are kept.
        return (tag.length() > 23)
                ? tag.substring(0,23)
                : tag;
    }
    
    public static void debug(String tag, String format, Object arg)
    {
        tag = tagFor(tag);
        // Older Android versions throw from isLoggable for tags longer than 23 characters, which
        // is why tagFor shortens the tag there.
        if (Log.isLoggable(tag,Log.DEBUG)) {
            Log.d(tag,String.format(format,arg));
        }
    }
    
    /**
     * Same as debug, but forwards several format arguments.
     */
    public static void debugVarargs(String tag, String format, Object... arg)
    {
        tag = tagFor(tag);
        if (Log.isLoggable(tag,Log.DEBUG)) {
            Log.d(tag,String.format(format,arg));
        }
    }
    
    public static void error(String tag, String message, Throwable error)
    {
        tag = tagFor(tag);
        if (Log.isLoggable(tag,Log.ERROR)) {
            Log.e(tag,message,error);
        }
    }

    /**
     * Returns a tag that should work on all API levels
     * (cut to 23 characters before API 26).
     */
    private static String tagFor(String suffix)
    {
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                ? truncateTag("TRuntime.",suffix)
                : "TRuntime." + suffix;
    }
    
    public static void info(String tag, String format, Object arg)
    {
        tag = tagFor(tag);
        if (Log.isLoggable(tag,Log.INFO)) {
            Log.i(tag,String.format(format,arg));
        }
    }
    
    
    public static void warn(String tag, String format, Object arg)
    {
        tag = tagFor(tag);
        if (Log.isLoggable(tag,Log.WARN)) {
            Log.w(tag,String.format(format,arg));
        }
    }
}
