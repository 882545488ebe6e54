// Stand-in for the AdScope AMPS ad SDK (not served by any public registry): only the members the app calls. It loads no ad.
package xyz.adscope.amps.ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import xyz.adscope.amps.AMPSSDK;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;

/**
 * Splash ad request. There is no ad to fill it with, so every load ends in onAmpsAdFailed on the
 * main thread (as a load that found no ad).
 */
public class AMPSSplashAd {
    private Activity activity;
    private final AMPSRequestParameters parameters;
    private AMPSSplashLoadEventListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AMPSSplashAd(Activity activity, AMPSRequestParameters parameters, AMPSSplashLoadEventListener listener) {
        this.activity = activity;
        this.parameters = parameters;
        this.listener = listener;
    }

    public void loadAd() {
        final AMPSError error;
        if (!AMPSSDK.isInit()) {
            error = new AMPSError("2001", "sdk not initialised");
        } else if (parameters == null || parameters.getSpaceId() == null) {
            error = new AMPSError("2002", "no space id");
        } else {
            error = new AMPSError("2004", "no ad for space " + parameters.getSpaceId());
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onAmpsAdFailed(error);
            }
        });
    }

    /** Nothing was loaded, so nothing is shown. */
    public void show(ViewGroup container) {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        activity = null;
    }
}
