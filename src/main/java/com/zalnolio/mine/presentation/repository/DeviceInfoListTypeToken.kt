/*
 * Captures the generic type List<AKDeviceInfo?>? for Gson, which a plain class literal cannot
 * express.
 */
package com.zalnolio.mine.presentation.repository

import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.google.gson.reflect.TypeToken

internal class DeviceInfoListTypeToken : TypeToken<List<AKDeviceInfo?>?>()
