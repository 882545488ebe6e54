// Stand-in for the Alibaba Cloud push SDK (not served by any public registry): only the members the app calls.
package com.alibaba.sdk.android.push;

/** Result of a push service call. */
public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
