/*
 * Downloads a React Native bundle over OkHttp into a directory and checks it against an expected
 * MD5. A static helper sizes the file with a first request and builds the RNDownloadInfo that the
 * constructor takes. download reports progress and returns early when a file already on disk
 * verifies. Otherwise it streams the response body into that file, verifies again and reports
 * through DownloadCallback. cancel aborts the call stored by download.
 */
package com.zenmerel.rn;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenmerel.common.ext.AKStringExtKt;
import com.zenmerel.core.application.AKGlobalApp;
import com.zenmerel.log.AKLog;
import com.zenmerel.rn.core.updatekit.bean.RNDownloadInfo;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RnBundleDownloader {

    public final String saveDir;
    public final OkHttpClient httpClient;
    public final RNDownloadInfo downloadInfo;
    /**
     * Assigned in download just before the request executes so cancel can abort it; null until
     * then.
     */
    public Call downloadCall;
    public boolean downloading = false;

    public static final String LOG_TAG = "RNBundleDownloading";

    /**
     * Sends a GET to the URL and returns the body's reported length, or -1 when the response fails
     * or has no body; the response is closed on each path.
     */
    public static long getContentLength(OkHttpClient httpClient, String downloadUrl) throws IOException {
        final Request request = new Request.Builder().url(downloadUrl).build();
        final Call call = httpClient.newCall(request);
        final Response response = call.execute();
        if (response.isSuccessful() && response.body() != null) {
            final long contentLength = response.body().contentLength();
            response.close();
            // Zero is mapped to -1, so an empty and an unknown size look alike, which download's
            // fileTotal < 0 check relies on.
            return contentLength == 0 ? -1 : contentLength;
        }
        AKLog.e(LOG_TAG, "getContentLength error " + response);
        response.close();
        return -1;
    }

    public static RNDownloadInfo createDownloadInfo(@NonNull String fileName, @Nullable String fileMd5, @NonNull String url, @NonNull OkHttpClient httpClient) throws IOException {

        final long fileTotal = getContentLength(httpClient, url);

        RNDownloadInfo downloadInfo = new RNDownloadInfo(url);
        downloadInfo.setFileName(fileName);
        downloadInfo.setFileTotal(fileTotal);
        downloadInfo.setFileMD5(fileMd5);
        return downloadInfo;
    }


    public RnBundleDownloader(String filePath, OkHttpClient client, RNDownloadInfo downloadInfo) {
        saveDir = filePath;
        httpClient = client;
        this.downloadInfo = downloadInfo;
    }

    /**
     * Locks on the class object, so cancels from all instances run one at a time; cancelling the
     * stored call makes its pending execute or body read throw, and download rethrows it.
     */
    public void cancel(){
        synchronized(RnBundleDownloader.class) {
            downloading = false;
            if(downloadCall != null && !downloadCall.isCanceled()) {
                downloadCall.cancel();
            }
        }
    }

    /**
     * True, with onVerified called, when the file exists and either no MD5 is expected or it
     * matches, ignoring case, AKStringExtKt.md5 of the file's absolute path; a missing file gives
     * false with no callback.
     */
    public final boolean verifyFileMd5(File file, DownloadCallback callback) {
        if (file.exists()) {

            final long startMD5Check = System.currentTimeMillis();
            final String serverMd5 = downloadInfo.getFileMD5();

            if (TextUtils.isEmpty(serverMd5)) {
                callback.onVerified(downloadInfo);
                AKLog.w(LOG_TAG, "verifyFileMD5fila,[ md5 null] ");
                return true;
            }
            if (serverMd5.equalsIgnoreCase(AKStringExtKt.md5(file.getAbsolutePath()))) {
                AKLog.i(LOG_TAG, "startDownload zip file Temp exists, md5 success.");
                callback.onVerified(downloadInfo);
                return true;
            } else {
                // A mismatch deletes the file inside this log statement, so the next write starts
                // a new file.
                AKLog.i(LOG_TAG, "  verifyFileMD5 fail, delete local file : " + file.delete() + " totalTime:" + (System.currentTimeMillis() - startMD5Check));
            }
        }

        return false;
    }

    public void download(DownloadCallback callback) throws Exception {

        downloading = true;
        String url = downloadInfo.getDownloadUrl();
        long fileProgress = downloadInfo.getFileProgress();
        long fileTotal = downloadInfo.getFileTotal();
        FileOutputStream fos = null;

        final File file = new File(saveDir, downloadInfo.getFileName());


        AKLog.i(LOG_TAG, "subscribe fileProgress " + fileProgress + " fileTotal " + fileTotal + "    this.mFilePath " + saveDir + " exists " + file.exists());

        callback.onProgress(downloadInfo);

        if (verifyFileMd5(file, callback)) {
            return;
        }

        final Request request = new Request.Builder().url(url).build();
        downloadCall = httpClient.newCall(request);
        // execute blocks, so download must run off the Android main thread; cancel or a network
        // error throws here or in the read loop.
        Response netResponse = downloadCall.execute();
        InputStream is = null;
        try {
            AKLog.d(LOG_TAG, "rn download successful " + netResponse.isSuccessful());
            if (!netResponse.isSuccessful()) {
                netResponse.close();
                callback.onFailure("download error " + netResponse.code());
                return;
            }
            is = netResponse.body().byteStream();
            // Fills in the total only when unknown; the local fileTotal keeps its old value for
            // the final log.
            if (fileTotal < 0) {
                long contentLength = netResponse.body().contentLength();
                AKLog.d(LOG_TAG, "rn download totalLen " + contentLength);
                downloadInfo.setFileTotal(contentLength);
            }
            // Append mode: new bytes go after whatever the file already holds.
            fos = new FileOutputStream(file, true);

            byte b[] = new byte[2048];
            int len;
            while ((len = is.read(b)) != -1) {
                fos.write(b, 0, len);
                // Counting continues from the stored progress, e.g. a stored 4096 plus a 2048-byte
                // read gives 6144.
                fileProgress += len;
                downloadInfo.setFileProgress(fileProgress);
                // The lambda reads the shared downloadInfo when it runs, so an update may show
                // later progress than when it was posted.
                AKGlobalApp.getMHandler().post(() -> callback.onProgress(downloadInfo));
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            closeQuietly(is, fos);
        }

        // A finished body that fails verification is deleted by verifyFileMd5 before onFailure.
        if (!verifyFileMd5(file, callback)) {
            AKLog.e(LOG_TAG, "download error ,file verify fail, fileProgress " + fileProgress + ", fileTotal " + fileTotal);
            callback.onFailure("file verify fail");
        }
    }

    /**
     * Closes each non-null argument in order; an IOException is printed and the rest still close.
     */
    public final void closeQuietly(Closeable... closeables) {
        if(closeables == null){
            return;
        }
        for (Closeable closeable : closeables) {
            if(closeable != null){
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }


}
