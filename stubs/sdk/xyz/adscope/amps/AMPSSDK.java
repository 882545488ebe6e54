// Stand-in for the AdScope AMPS ad SDK (not served by any public registry): only the members the app calls. It loads no ad.
package xyz.adscope.amps;

import android.app.Application;

import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.init.AMPSInitConfig;
import xyz.adscope.amps.init.inter.IAMPSInitCallback;

/** Init checks the config it is given; there is no ad server to reach. */
public final class AMPSSDK {
    private static AMPSInitConfig config;

    private AMPSSDK() {
    }

    public static void init(Application application, AMPSInitConfig initConfig, IAMPSInitCallback callback) {
        if (application == null || initConfig == null || initConfig.getAppId() == null
                || initConfig.getAppId().isEmpty()) {
            callback.failCallback(new AMPSError("1001", "invalid init config"));
            return;
        }
        config = initConfig;
        callback.successCallback();
    }

    public static boolean isInit() {
        return config != null;
    }
}
