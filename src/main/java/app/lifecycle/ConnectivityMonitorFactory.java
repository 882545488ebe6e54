/*
 * Builds a connectivity monitor for a context that reports to the given listener.
 */
package app.lifecycle;

import android.content.Context;

public abstract interface ConnectivityMonitorFactory {
    public abstract ConnectivityMonitor build(Context context, ConnectivityMonitor.ConnectivityListener listener);
}
