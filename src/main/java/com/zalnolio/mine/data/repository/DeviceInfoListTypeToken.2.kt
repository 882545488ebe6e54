package com.zalnolio.mine.data.repository

import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.google.gson.reflect.TypeToken

/**
 * This concrete subclass keeps the List<AKDeviceInfo> element type available to Gson at runtime.
 */
class DeviceInfoListTypeToken : TypeToken<List<AKDeviceInfo>>()
