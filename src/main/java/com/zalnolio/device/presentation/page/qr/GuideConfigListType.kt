/*
 * Captures List<DevicePairingNetWayGuideModel> as a Gson TypeToken for deserializing generic
 * lists.
 */
package com.zalnolio.device.presentation.page.qr

import com.zalnolio.device.domain.model.DevicePairingNetWayGuideModel
import com.google.gson.reflect.TypeToken

class GuideConfigListType : TypeToken<List<DevicePairingNetWayGuideModel>>()
