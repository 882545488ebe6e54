/*
 * Keeps int counters in a SharedPreferences file named after a namespace, opened lazily and shared
 * through one editor. Reads and writes first try to initialize, and any error from that attempt is
 * ignored.
 */
package app.perf;

import android.app.Application;
import android.content.SharedPreferences;

import app.lock.Locks;
import app.prefs.PrefsUtil;

import java.util.Map;

public final class PrefStore {
    public String name;
    public Application app;

    public volatile SharedPreferences prefs;
    public volatile SharedPreferences.Editor editor;

    public final int getCount(String key) {
        try {
            initPrefs();
        } catch (Throwable e) {
        }
        // If initialization failed, prefs can still be null at this point.
        return prefs.getInt(key, 0);
    }

    /**
     * Does not call initPrefs, so it depends on the constructor or an earlier call having set
     * prefs.
     */
    public final Map getAll() {
        return prefs.getAll();
    }

    public final void putCount(String key, int value) {
        try {
            initPrefs();
        } catch (Throwable e) {
        }
        editor.putInt(key, value);
        // apply() commits in the background, so the write does not block the caller.
        editor.apply();
    }

    /**
     * Double-checked locking on Locks.class, with volatile fields, creates prefs and editor at
     * most once each; for example, namespace Foo opens foo_health.
     */
    public final void initPrefs() {
        if (prefs == null) {
            synchronized (Locks.class) {
                if (prefs == null) {
                    String prefName = name.toLowerCase() + '_' + "health";
                    prefs = PrefsUtil.getSharedPrefs(app, prefName);
                }
            }
        }

        if (editor == null) {
            synchronized (Locks.class) {
                if (editor == null) {
                    // A single editor is reused for every later putCount.
                    editor = prefs.edit();
                }
            }
        }
    }

    public PrefStore(String namespace, Application app) {
        this.name = namespace;
        this.app = app;
        try {
            initPrefs();
        } catch (Throwable e) {
        }
    }
}
