/*
 * Lifecycle observer for connectivity, whose listener is told whether the device is connected.
 */
package app.lifecycle;

public abstract interface ConnectivityMonitor
        extends LifecycleObserver {

    public abstract interface ConnectivityListener {
        public abstract void onConnectivityChanged(boolean isConnected);
    }
}
