/*
 * Checks whether the app holds the network-state permission and finds a connected network, with
 * each helper catching its own failures.
 */
package wpk.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public abstract class NetworkUtil {

    /**
     * Returns false both when the permission is denied and when the check itself throws.
     */
    public static boolean hasNetworkPermission(Context context) {
        try {
            int perm = context.getPackageManager().checkPermission(Manifest.permission.ACCESS_NETWORK_STATE,
                    context.getPackageName());
            if (perm == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } catch (Throwable e) {
            // nothing todo
        }
        return false;
    }

    public static NetworkInfo getNetworkInfo(Context context) {
        NetworkInfo networkInfo = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                WpkLog.logDebug("WPK.Net", "get CONNECTIVITY_SERVICE is null");
                return networkInfo;
            }
            // The active network is kept even when disconnected: if no entry from
            // getAllNetworkInfo is connected, that disconnected active info is returned, and null
            // only when there is no active network.
            networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                return networkInfo;
            }
            NetworkInfo[] nis = cm.getAllNetworkInfo();
            if (nis != null) {
                // Null entries are skipped, and the first connected one in array order wins.
                for (int i = 0; i < nis.length; i++) {
                    NetworkInfo ni = nis[i];
                    if (ni == null) {
                        continue;
                    }
                    if (ni.isConnected()) {
                        networkInfo = nis[i];
                        return networkInfo;
                    }
                }
            }

        } catch (Throwable e) {
            // An exception after the active network was fetched still returns that active info.
            WpkLog.logError("WPK.Net", "get network info error", e);
        }
        return networkInfo;
    }

}
