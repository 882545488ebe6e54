/*
 * Keeps weakly held lifecycle observers and sends each one the tracker's current state. start,
 * stop and onDestroy first set the flags and then call the matching method on every observer in
 * Lists.copyOf(listeners). addListener brings a newly added observer up to date at once: destroyed
 * takes priority over started, and otherwise it gets onStop.
 */
package app.lifecycle;

import util.Lists;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public class LifecycleTracker implements LifecycleListener {
    /**
     * Weak keys let an observer be garbage collected without a call to removeListener; the set is
     * not synchronized.
     */
    public final Set<LifecycleObserver> listeners = Collections.newSetFromMap(new WeakHashMap<LifecycleObserver, Boolean>());
    public boolean isStarted;
    public boolean isDestroyed;

    @Override
    public void addListener(LifecycleObserver lifecycleObserver) {
        this.listeners.add(lifecycleObserver);
        // A tracker that was never started sends onStop to new observers; after start, they get
        // onStart.
        if (this.isDestroyed) {
            lifecycleObserver.onDestroy();
        } else if (this.isStarted) {
            lifecycleObserver.onStart();
        } else {
            lifecycleObserver.onStop();
        }

    }

    @Override
    public void removeListener(LifecycleObserver lifecycleObserver) {
        this.listeners.remove(lifecycleObserver);
    }

    public void onDestroy() {
        // Nothing resets isDestroyed, so after onDestroy every later addListener sends only
        // onDestroy, even if start is called again.
        this.isDestroyed = true;
        Iterator iterator = Lists.copyOf(this.listeners).iterator();

        while (iterator.hasNext()) {
            LifecycleObserver lifecycleObserver = (LifecycleObserver) iterator.next();
            lifecycleObserver.onDestroy();
        }

    }

    public void start() {
        // isDestroyed is left as it is, so start after destroy still notifies existing observers
        // with onStart.
        this.isStarted = true;
        Iterator iterator = Lists.copyOf(this.listeners).iterator();

        while (iterator.hasNext()) {
            LifecycleObserver lifecycleObserver = (LifecycleObserver) iterator.next();
            lifecycleObserver.onStart();
        }

    }

    public void stop() {
        this.isStarted = false;
        Iterator iterator = Lists.copyOf(this.listeners).iterator();

        while (iterator.hasNext()) {
            LifecycleObserver lifecycleObserver = (LifecycleObserver) iterator.next();
            lifecycleObserver.onStop();
        }

    }
}
