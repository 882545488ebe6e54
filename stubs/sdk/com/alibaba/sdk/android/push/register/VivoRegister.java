// Stand-in for the Alibaba Cloud push SDK (not served by any public registry): only the members the app calls.
package com.alibaba.sdk.android.push.register;

import android.app.Application;

/** Phone-maker push channel: there is no such channel here, so registering does nothing. */
public final class VivoRegister {
    private VivoRegister() {
    }

    public static void register(Application application) {
        // no phone-maker channel to register with
    }
}
