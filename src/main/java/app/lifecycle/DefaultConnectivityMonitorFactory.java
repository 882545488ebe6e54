/*
 * Returns a NetworkConnectivityMonitor only when the app holds ACCESS_NETWORK_STATE, and otherwise
 * a NoopConnectivityMonitor, so callers always get a monitor and never null. The choice is logged
 * when debug logging is on.
 */
package app.lifecycle;

import android.content.Context;
import android.util.Log;

import androidx.core.content.ContextCompat;

public class DefaultConnectivityMonitorFactory
  implements ConnectivityMonitorFactory
{
  @Override
  public ConnectivityMonitor build(Context context, ConnectivityMonitor.ConnectivityListener listener)
  {
    // A result of 0 is PackageManager.PERMISSION_GRANTED; any other result counts as missing.
    boolean hasPermission = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") == 0;
    // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for this
    // tag.
    if (Log.isLoggable("ConnectivityMonitor", 3)) {
      Log.d("ConnectivityMonitor", hasPermission ? "ACCESS_NETWORK_STATE permission granted, registering connectivity monitor" : "ACCESS_NETWORK_STATE permission missing, cannot register connectivity monitor");
    }
    return hasPermission ? new NetworkConnectivityMonitor(context, listener) : new NoopConnectivityMonitor();
  }
}
