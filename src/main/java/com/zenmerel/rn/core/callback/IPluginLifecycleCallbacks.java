/*
 * Declares two callbacks, one for plugin creation and one for destruction, each taking an RNBundle
 * and an extras Bundle.
 */
package com.zenmerel.rn.core.callback;

import android.os.Bundle;

import com.zenmerel.rn.core.updatekit.bean.RNBundle;

public interface IPluginLifecycleCallbacks {
    void onPluginDestroyed(RNBundle rnBundle, Bundle extras);

    void onPluginOnCreate(RNBundle rnBundle, Bundle extras);
}
