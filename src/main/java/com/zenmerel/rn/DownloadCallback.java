/*
 * Receives download events: start, progress with the current info, a failure message, and
 * successful verification.
 */
package com.zenmerel.rn;

import com.zenmerel.rn.core.updatekit.bean.RNDownloadInfo;

import org.jetbrains.annotations.Nullable;

public interface DownloadCallback {
    void onStart();

    void onProgress(@Nullable RNDownloadInfo rnDownloadInfo);

    void onFailure(@Nullable String arg);

    void onVerified(@Nullable RNDownloadInfo rnDownloadInfo);
}
