// Stand-in for the Alibaba Cloud push SDK (not served by any public registry): only the members the app calls.
package com.alibaba.sdk.android.push.popup;

import android.content.Intent;

public interface OnPushParseFailedListener {
    void onNotPushData(Intent intent);

    void onParseFailed(Intent intent);
}
