/*
 * Reports the outcome of unzipping a downloaded bundle to the listener registered under the
 * forwarder's tag. Both outcomes remove that listener from the manager's map, so a single unzip
 * result reaches it at most once, and the tag becomes free for a new addDownloadTask.
 */
package com.zenmerel.rn.core.updatekit;

import com.zenmerel.log.AKLog;
import com.zenmerel.rn.core.updatekit.error.RNBundleStartException;

public class BundleZipCallback implements RNBundleDownloadMgr.IZipCallback {
    private static final String TAG = "RNBundleDownloadMgr";
    public final DownloadResultForwarder forwarder;

    public BundleZipCallback(DownloadResultForwarder forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public void zipError(int errorCode, String errorMsg) {
        AKLog.e(TAG, "zipError errorCode: " + errorCode + " errorMsg " + errorMsg);
        RNBundleDownloadMgr.DownloadListenerAdapter listener = forwarder.downloadMgr.getDownloadListenerList().remove(forwarder.tag);
        if (listener != null) {
            // The error code is one of IZipCallback's constants, for example 5012 when
            // decompression fails, and is carried inside the RNBundleStartException.
            listener.onHandleError(new RNBundleStartException(errorMsg, errorCode));
        }
    }

    @Override
    public void success() {
        RNBundleDownloadMgr.DownloadListenerAdapter listener = forwarder.downloadMgr.getDownloadListenerList().remove(forwarder.tag);
        if (listener != null) {
            listener.onHandleComplete();
        }

    }
}
