/*
 * Mutable stats holder: a raw entry map plus a done flag.
 */
package looper.monitor;

import java.util.HashMap;

public final class Stats {
    public HashMap entries = new HashMap<>();
    public boolean done = false;
}
