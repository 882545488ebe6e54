// Stand-in for the Alibaba Cloud push SDK (not served by any public registry): only the members the app calls.
package com.alibaba.sdk.android.push.popup;

import java.util.Map;

public interface PopupNotifyClickListener {
    void onSysNoticeOpened(String title, String summary, Map<String, String> extMap);
}
