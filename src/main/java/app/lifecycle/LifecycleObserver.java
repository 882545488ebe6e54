package app.lifecycle;

/**
 * Gets the start, stop and destroy calls of the lifecycle it is added to (LifecycleTracker).
 */
public interface LifecycleObserver {
    void onStart();

    void onStop();

    void onDestroy();
}
