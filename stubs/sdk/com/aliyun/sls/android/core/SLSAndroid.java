// Stand-in for the Alibaba Cloud SLS log SDK for Android (not served by Maven Central here): only the members the app calls.
package com.aliyun.sls.android.core;

import android.content.Context;
import android.util.Log;

import com.aliyun.sls.android.core.configuration.Credentials;

/**
 * Keeps the credentials and configuration of the log service. No collector runs here: crash and
 * block reports are not gathered.
 */
public final class SLSAndroid {
    private static int logLevel = Log.ERROR;
    private static Credentials credentials;
    private static SLSConfiguration configuration;

    private SLSAndroid() {
    }

    public interface OptionConfiguration {
        void setup(SLSConfiguration configuration);
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static boolean initialize(Context context, Credentials credentials, OptionConfiguration option) {
        if (context == null || credentials == null) {
            return false;
        }
        SLSConfiguration config = new SLSConfiguration();
        if (option != null) {
            option.setup(config);
        }
        SLSAndroid.credentials = credentials;
        SLSAndroid.configuration = config;
        if (logLevel <= Log.INFO) {
            Log.i("SLSAndroid", "initialized for " + credentials.project + " at " + credentials.endpoint);
        }
        return true;
    }
}
