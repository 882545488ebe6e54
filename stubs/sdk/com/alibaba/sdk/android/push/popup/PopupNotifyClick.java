// Stand-in for the Alibaba Cloud push SDK (not served by any public registry): only the members the app calls.
package com.alibaba.sdk.android.push.popup;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads a notification click from the intent that opened the popup activity: extras "title",
 * "summary" and "extras" (JSON object text). An intent without them is no push data.
 */
public class PopupNotifyClick {
    private final PopupNotifyClickListener listener;

    public PopupNotifyClick(PopupNotifyClickListener listener) {
        this.listener = listener;
    }

    public void onCreate(Activity activity, Intent intent) {
        parse(intent);
    }

    public void onNewIntent(Intent intent) {
        parse(intent);
    }

    private void parse(Intent intent) {
        OnPushParseFailedListener failed =
                listener instanceof OnPushParseFailedListener ? (OnPushParseFailedListener) listener : null;
        if (intent == null || !intent.hasExtra("extras")) {
            if (failed != null) {
                failed.onNotPushData(intent);
            }
            return;
        }
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(intent.getStringExtra("extras"));
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException | NullPointerException e) {
            if (failed != null) {
                failed.onParseFailed(intent);
            }
            return;
        }
        listener.onSysNoticeOpened(intent.getStringExtra("title"), intent.getStringExtra("summary"), map);
    }
}
