/*
 * Declares the accessors an RN plugin host activity exposes: the attached device, plugin id,
 * bundle info and extra data.
 */
package com.zenmerel.rn.core.protocol;

import android.os.Bundle;

import com.zenmerel.core.iot.model.thing.AKDeviceInfo;
import com.zenmerel.rn.core.updatekit.bean.RNBundle;

public interface IPluginRNBaseActivity {

    void attach(AKDeviceInfo deviceBean);

    /*
     * 插件ID
     */
    String pluginId();

    /**
     * bundle info
     */
    RNBundle getRNBundle();

    /**
     * 附加数据
     */
    Bundle getExBundle();
}
