/*
 * Captures the generic type List<AKDeviceInfo> so Gson can read it, which erased class literals
 * cannot express.
 */
package com.zalnolio.independent.helper

import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.google.gson.reflect.TypeToken

class DeviceInfoListToken : TypeToken<List<AKDeviceInfo>>()
