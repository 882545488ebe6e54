/*
 * Downloads React Native bundle zips and unpacks them on a thread pool. It keeps one listener per
 * bundle tag in a concurrent map that DownloadResultForwarder and BundleZipCallback read and
 * clear. addDownloadTask registers the listener and submits the download. If a call arrives for a
 * tag still in the map, it only swaps in the new listener, so the running task reports to the
 * newest one. After verification, handleBundleUnZip decompresses the zip, saves the project JSON
 * and cache entries for tag, product key and version, reports through IZipCallback and deletes the
 * zip.
 */
package com.zenmerel.rn.core.updatekit;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenmerel.common.utils.AKThreadPoolUtils;
import com.zenmerel.log.AKLog;
import com.zenmerel.rn.DownloadCallback;
import com.zenmerel.rn.RnBundleDownloader;
import com.zenmerel.rn.core.updatekit.bean.RNDownloadInfo;
import com.zenmerel.rn.core.updatekit.bean.RNUpdateBean;
import com.zenmerel.rn.core.updatekit.error.RNBundleStartException;
import com.zenmerel.rn.core.updatekit.utils.FileUtils;
import com.zenmerel.rn.core.updatekit.utils.RNCacheUtils;
import com.zenmerel.rn.core.updatekit.utils.RNUpdateHelper;

import java.io.File;
import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

public class RNBundleDownloadMgr {
    private static final String TAG = "RNBundleDownloadMgr";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile RNBundleDownloadMgr sInstance;
    /**
     * An entry means a task for that tag is in flight; it is removed on download failure or when
     * unzipping ends.
     */
    private final ConcurrentHashMap<String, DownloadListenerAdapter> downloadListenerList = new ConcurrentHashMap<>();
    /**
     * One client is shared by every download-info request and downloader.
     */
    private final OkHttpClient mHttpClient;

    private RNBundleDownloadMgr() {
        mHttpClient = new OkHttpClient.Builder().build();

    }

    /**
     * Package-private so the forwarder and zip callback in this package can look up and remove
     * listeners.
     */
    ConcurrentHashMap<String, DownloadListenerAdapter> getDownloadListenerList() {
        return downloadListenerList;
    }

    public static RNBundleDownloadMgr getInstance() {
        if (sInstance == null) {
            synchronized (RNBundleDownloadMgr.class) {
                if (sInstance == null) {
                    sInstance = new RNBundleDownloadMgr();
                }
            }
        }
        return sInstance;
    }

    /**
     * synchronized keeps the check and registration for a tag from interleaving between two
     * callers.
     */
    public synchronized void addDownloadTask(File saveFile, RNUpdateBean updateBean, DownloadListenerAdapter updateListener) {

        boolean isReady = true;
        String bundleTag = updateBean.getTag();
        String productKey = updateBean.getProductKey();
        // An empty tag returns without notifying updateListener.
        if (TextUtils.isEmpty(bundleTag)) {
            AKLog.e(TAG, "addDownloadTask bundleTag can not be null");
            return;
        }
        File dir = saveFile.getParentFile();
        // Throws NullPointerException when saveFile has no parent directory.
        Objects.requireNonNull(dir);
        // If mkdirs fails, only updateListener is told. A listener already registered for the tag
        // is not notified.
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                if (updateListener != null) {
                    updateListener.onFailure("Download fail create dir fail !");
                }
                isReady = false;
            }
        }
        if (!isReady) {
            return;
        }
        // Only logged; the decision is made by replace below.
        boolean containsKey = downloadListenerList.containsKey(bundleTag);
        Log.d(TAG, "addDownloadTask()#  contains : " + containsKey);
        DownloadListenerAdapter downloadListener;
        if (updateListener == null) {
            // A no-op adapter stands in for a null listener, because ConcurrentHashMap rejects
            // null values.
            downloadListener = new DownloadListenerAdapter();
        } else {
            downloadListener = updateListener;
        }

        // replace succeeds only when the tag is present. For example, a second call for tag "a"
        // while "a" is downloading installs the new listener and returns without starting another
        // download.
        if (downloadListenerList.replace(bundleTag, downloadListener) != null) {
            return;
        }
        downloadListenerList.put(bundleTag, downloadListener);

        Log.d(TAG, " addDownloadTask()# createDownloadInfo  ");
        // The download runs on the pool after this method returns and the lock is released.
        AKThreadPoolUtils.submit(() -> {
            try {
                String saveDir = dir.getAbsolutePath();

                RNDownloadInfo downloadInfo = RnBundleDownloader.createDownloadInfo(saveFile.getName(),  updateBean.getAndroidFileMd5(),updateBean.getRnUrl(), mHttpClient);

                RnBundleDownloader bundleDownloader = new RnBundleDownloader(saveDir, mHttpClient, downloadInfo);
                bundleDownloader.download(new DownloadResultForwarder(this, bundleTag, saveDir, productKey, updateBean));

            } catch (Exception e) {
                e.printStackTrace();
                DownloadListenerAdapter listener = downloadListenerList.remove(bundleTag);
                if (listener != null) {
                    listener.onFailure(e.toString());
                }
            }
        });


    }

    /**
     * Work happens asynchronously, and the callback is invoked on a pool thread, not the caller's.
     */
    public void handleBundleUnZip(Context context, String productKey, File zipFile, RNUpdateBean updateBean, IZipCallback callback) {

        AKLog.d(TAG, " handleBundleUnZip " + zipFile.getAbsolutePath());
        AKThreadPoolUtils.submit(() -> {
            String zipPath = zipFile.getAbsolutePath();
            final String bundleTag = updateBean.getTag();
            // A missing file is only logged; decompression then decides success or failure.
            if (!zipFile.exists()) {
                AKLog.e(TAG, " handleBundleUnZip zipFile not found " + zipFile);
            }
            boolean hasFailed;
            // Any nonzero result from decompression counts as failure.
            hasFailed = FileUtils.decompression(zipPath) != 0;

            if (hasFailed) {
                callback.zipError(IZipCallback.NOT_DECOMPRESSION_TO_DIR_FAIL, "decompression fail,file size:" + zipFile.length());
            } else {
                try {
                    // The project JSON is saved before the cache entries. If saving fails, the
                    // local version is deleted and the return inside the lambda skips the zip
                    // deletion below.
                    RNUpdateHelper.saveLocalProjectJSON(updateBean, bundleTag);
                } catch (IOException e) {
                    e.printStackTrace();
                    RNUpdateHelper.delLocalVersionPlugin(bundleTag, updateBean.getRnCode());
                    AKLog.e(TAG, " saveLocalProjectJSON fail " + e);

                    callback.zipError(IZipCallback.DECOMPRESSION_FAIL, "saveLocalRNInfo  fail  " + e);
                    return;
                }
                int rnCode = updateBean.getRnCode();
                AKLog.i(TAG, " zipPathPath " + zipPath + " bundleTag:" + bundleTag);
                // The zip path is cached per tag and product key, and per tag and version code,
                // and then the version code is stored.
                RNCacheUtils.saveZipPathWithPk(bundleTag, productKey, zipPath);
                RNCacheUtils.saveZipPath(bundleTag, rnCode, zipPath);
                RNCacheUtils.saveVersionCode(bundleTag, productKey, rnCode);
                callback.success();

            }
           // Reached after a successful unzip or a decompression failure.
           FileUtils.deleteFile(zipPath);
        } );

    }

    /**
     * Every callback is a no-op, so subclasses override only the events they need.
     */
    public static class DownloadListenerAdapter implements DownloadCallback, RNUpdateObject.BundleHandleListener {
        @Override
        public void onVerified(RNDownloadInfo downloadInfo) {

        }

        @Override
        public void onProgress(RNDownloadInfo downloadInfo) {

        }

        @Override
        public void onFailure(String errorMsg) {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onHandleComplete() {

        }

        @Override
        public void onHandleError(RNBundleStartException exception) {

        }
    }

    public interface IZipCallback {
        /**
         * These codes become the errorCode of the RNBundleStartException passed to onHandleError.
         */
        int NOT_DECOMPRESSION_TO_DIR_FAIL = 5012;
        int DECOMPRESSION_FAIL = 5013;

        void zipError(int saveError, String message);

        void success();
    }
}
