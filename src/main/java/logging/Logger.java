package logging;

import android.util.Log;

/**
 * Static logging front for the media, codec and monitor code: each level goes to logcat under the
 * caller's tag ("Logger" when none is given).
 */
public final class Logger {
    private static final String DEFAULT_TAG = "Logger";

    private Logger() {}

    public static void log(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
