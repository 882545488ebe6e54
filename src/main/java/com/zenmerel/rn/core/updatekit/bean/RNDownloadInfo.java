/*
 * Tracks one update package download: the URL fixed at construction, plus the local file name,
 * total size, progress so far and expected MD5, each filled in later through setters. Size and
 * progress start at 0 and are set independently, with no check here that progress stays within the
 * total.
 */
package com.zenmerel.rn.core.updatekit.bean;

/**
 * rn升级包下载信息
 */
public class RNDownloadInfo {

    public static final long LENGTH_ERROR = -1L;

    /**
     * 升级包下载地址
     */
    private String mDownloadUrl;
    /**
     * 下载到本地的文件名
     */
    private String mFileName;
    /**
     * 文件总大小
     */
    private long mFileTotal;
    /**
     * 文件下载进度
     */
    private long mFileProgress;

    /**
     * 下载包md5
     */
    private String mFileMD5;

    public RNDownloadInfo(String downloadUrl) {
        this.mDownloadUrl = downloadUrl;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public String getFileMD5() {
        // Reads a missing MD5 as an empty string instead of null.
        return (mFileMD5 == null) ? "" : mFileMD5;
    }

    public String getFileName() {
        return mFileName;
    }

    public long getFileProgress() {
        return mFileProgress;
    }

    public long getFileTotal() {
        return mFileTotal;
    }

    public void setFileMD5(String fileMD5) {
        this.mFileMD5 = fileMD5;
    }

    public void setFileName(String fileName) {
        this.mFileName = fileName;
    }

    public void setFileProgress(long fileProgress) {
        this.mFileProgress = fileProgress;
    }

    public void setFileTotal(long fileTotal) {
        this.mFileTotal = fileTotal;
    }

    @Override
    public String toString() {
        // Omits the MD5 from the text.
        return "RNDownloadInfo{" +
                "mDownloadUrl='" + mDownloadUrl + '\'' +
                ", mFileName='" + mFileName + '\'' +
                ", mFileTotal=" + mFileTotal +
                ", mFileProgress=" + mFileProgress +
                '}';
    }
}
