/*
 * Implements both plugin lifecycle callbacks with empty bodies, so an instance does nothing when a
 * plugin is created or destroyed.
 */
package com.zenmerel.rn.core.callback;

import android.os.Bundle;

import com.zenmerel.rn.core.updatekit.bean.RNBundle;

public class DefaultPluginLifecycleCallbacks implements IPluginLifecycleCallbacks {
    @Override
    public void onPluginDestroyed(RNBundle rnBundle, Bundle extras) {}

    @Override
    public void onPluginOnCreate(RNBundle rnBundle, Bundle extras) {}
}
