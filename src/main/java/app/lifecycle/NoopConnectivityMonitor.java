package app.lifecycle;

/**
 * The monitor DefaultConnectivityMonitorFactory hands out without ACCESS_NETWORK_STATE: it watches
 * nothing and never reports.
 */
final class NoopConnectivityMonitor implements ConnectivityMonitor {
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
