// Stand-in for the Alibaba Cloud SLS log SDK for Android (not served by Maven Central here): only the members the app calls.
package com.aliyun.sls.android.producer;

public interface LogProducerCallback {
    void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes);
}
