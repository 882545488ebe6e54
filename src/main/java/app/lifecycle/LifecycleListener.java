package app.lifecycle;

/**
 * A lifecycle that observers are added to and removed from (LifecycleTracker).
 */
public interface LifecycleListener {
    void addListener(LifecycleObserver observer);

    void removeListener(LifecycleObserver observer);
}
