package app.lock;

/**
 * Its class object is the monitor PrefStore synchronizes on while it opens its preferences.
 */
public final class Locks {
    private Locks() {
    }
}
