/*
 * Holds a process-wide debug switch that is on when set explicitly or when a fixed marker file
 * exists, checking the file at most once.
 */
package wpk.core;

import java.io.File;

public abstract class DebugFlag {

    public static boolean debugEnabled = false;
    public static Boolean debugCache = null;

    public static boolean isDebugEnabled() {
        if (!debugEnabled) {
            if (debugCache == null) {
                debugCache = new File("/data/local/tmp/5e975569").exists();
            }
            // Once the file has been found, setDebugEnabled(false) lasts only until the next
            // check, because the cached result turns the switch back on.
            debugEnabled = debugCache;
        }
        return debugEnabled;
    }

    public static void setDebugEnabled(boolean debug) {
        debugEnabled = debug;
    }
}
