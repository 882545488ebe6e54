// Stand-in for the Alibaba Cloud push SDK (not served by any public registry): only the members the app calls.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.provider.Settings;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Holds one local push service. Registration gives this install a device id made from the app key
 * and the Android id; account binding and the channel switch are kept in memory.
 */
public final class PushServiceFactory {
    private static PushInitConfig config;
    private static LocalPushService service;

    private PushServiceFactory() {
    }

    public static synchronized void init(PushInitConfig initConfig) {
        config = initConfig;
    }

    public static synchronized CloudPushService getCloudPushService() {
        if (service == null) {
            service = new LocalPushService();
        }
        return service;
    }

    static final class LocalPushService implements CloudPushService {
        private int logLevel;
        private String deviceId;
        private String account;
        private boolean channelOn = true;

        @Override
        public void setLogLevel(int level) {
            // Stored only; no logging here reads it.
            logLevel = level;
        }

        @Override
        public void register(Context context, CommonCallback callback) {
            if (config == null || config.appKey == null || config.appKey.isEmpty()) {
                callback.onFailed("-1", "PushServiceFactory.init was not called");
                return;
            }
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String seed = config.appKey + ":" + context.getPackageName() + ":" + androidId;
            // The id is a name-based (MD5) UUID of the seed with its hyphens removed, so it is the
            // same on every run for one app key, package and Android id; the real SDK gets its id
            // from the push service.
            deviceId = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            callback.onSuccess(deviceId);
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            if (deviceId == null) {
                callback.onFailed("-2", "not registered");
                return;
            }
            this.account = account;
            callback.onSuccess(account);
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            String old = account;
            account = null;
            callback.onSuccess(old);
        }

        @Override
        public void turnOnPushChannel(CommonCallback callback) {
            channelOn = true;
            callback.onSuccess("on");
        }

        @Override
        public void turnOffPushChannel(CommonCallback callback) {
            channelOn = false;
            callback.onSuccess("off");
        }
    }
}
