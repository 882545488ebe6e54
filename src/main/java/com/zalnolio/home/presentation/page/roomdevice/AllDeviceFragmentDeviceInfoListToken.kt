package com.zalnolio.home.presentation.page.roomdevice

import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.google.gson.reflect.TypeToken

/**
 * Gson type token for parsing a list of [AKDeviceInfo].
 */
class DeviceInfoListToken : TypeToken<List<AKDeviceInfo>>()
