// Stand-in for the AdScope AMPS ad SDK (not served by any public registry): only the members the app calls. It loads no ad.
package xyz.adscope.amps.ad.splash;

import xyz.adscope.amps.common.AMPSError;

public interface AMPSSplashLoadEventListener {
    void onAmpsAdLoaded();

    void onAmpsAdFailed(AMPSError ampsError);

    void onAmpsAdShow();

    void onAmpsAdClicked();

    void onAmpsAdDismiss();
}
