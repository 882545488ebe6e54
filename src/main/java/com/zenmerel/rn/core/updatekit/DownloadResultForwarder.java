/*
 * Relays one download's callbacks to the listener that RNBundleDownloadMgr holds for this
 * forwarder's tag. Start, progress and verification only look the listener up, because more events
 * follow. Failure removes it, which ends the task. After verification, the zip at saveDir/fileName
 * is handed to handleBundleUnZip with a BundleZipCallback, which removes the listener once
 * unzipping ends.
 */
package com.zenmerel.rn.core.updatekit;

import android.util.Log;

import com.zenmerel.core.application.AKGlobalApp;
import com.zenmerel.log.AKLog;
import com.zenmerel.rn.DownloadCallback;
import com.zenmerel.rn.core.updatekit.bean.RNDownloadInfo;
import com.zenmerel.rn.core.updatekit.bean.RNUpdateBean;

import java.io.File;

public class DownloadResultForwarder implements DownloadCallback {
    private static final String TAG = "RNBundleDownloadMgr";
    public final RNBundleDownloadMgr downloadMgr;
    /**
     * Key into the manager's listener map; the listener is looked up per event rather than held,
     * so a replacement made by a later addDownloadTask is picked up.
     */
    public final String tag;
    public final String saveDir;
    public final String productKey;
    public final RNUpdateBean bean;

    public DownloadResultForwarder(RNBundleDownloadMgr downloadMgr, String tag, String saveDir, String productKey, RNUpdateBean bean) {
        this.downloadMgr = downloadMgr;
        this.tag = tag;
        this.saveDir = saveDir;
        this.productKey = productKey;
        this.bean = bean;
    }

    @Override
    public void onVerified(RNDownloadInfo downloadInfo) {
        AKLog.i(TAG, " onDownloadDone()#  downloadInfo: " + downloadInfo);
        // get, not remove: the listener must stay registered to receive the unzip result.
        RNBundleDownloadMgr.DownloadListenerAdapter listener = downloadMgr.getDownloadListenerList().get(tag);
        if (listener != null) {
            listener.onVerified(downloadInfo);
        }
        File zipFile = new File(saveDir, downloadInfo.getFileName());
        AKLog.i(TAG, " onDownloadDone()#  file len : " + zipFile.length());
        // Unzipping starts even when no listener is registered.
        downloadMgr.handleBundleUnZip(AKGlobalApp.getContext(), productKey, zipFile.getAbsoluteFile(), bean, new BundleZipCallback(this));
    }

    @Override
    public void onFailure(String tip) {
        // Removing here frees the tag so a later addDownloadTask can start a new download.
        RNBundleDownloadMgr.DownloadListenerAdapter adapter = downloadMgr.getDownloadListenerList().remove(tag);
        if (adapter != null) {
            adapter.onFailure(tip);
        }
    }

    @Override
    public void onStart() {
        Log.d(TAG, " onDownloadStart()#  ");
        RNBundleDownloadMgr.DownloadListenerAdapter adapter = downloadMgr.getDownloadListenerList().get(tag);
        if (adapter != null) {
            adapter.onStart();
        }
    }

    @Override
    public void onProgress(RNDownloadInfo info) {
        RNBundleDownloadMgr.DownloadListenerAdapter adapter = downloadMgr.getDownloadListenerList().get(tag);
        if (adapter != null) {
            adapter.onProgress(info);
        }
    }
}
