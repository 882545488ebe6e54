/*
 * Keeps the generic type List<AKDeviceInfo> at runtime for Gson deserialization.
 */
package com.zalnolio.mine.presentation.page.checkupdates

import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.google.gson.reflect.TypeToken

class DeviceInfoListTypeToken : TypeToken<List<AKDeviceInfo>>()
