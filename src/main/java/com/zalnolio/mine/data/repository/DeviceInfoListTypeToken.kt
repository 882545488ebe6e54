/*
 * Captures the generic type List<AKDeviceInfo?>? for Gson, which type erasure would otherwise
 * lose.
 */
package com.zalnolio.mine.data.repository

import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.google.gson.reflect.TypeToken

class DeviceInfoListTypeToken : TypeToken<List<AKDeviceInfo?>?>()
