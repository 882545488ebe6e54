/*
 * Holds a pairing mode name together with its optional, ordered list of guide steps.
 */
package com.zalnolio.device.domain.model

data class DevicePairingNetWayGuideModel(
    var mode: String, var stepList: List<PairingNetWayGuideStepInfoModel>?,
){

    override fun toString(): String {
        return "DevicePairingNetWayGuideModel(mode=$mode, stepList=$stepList)"
    }

}
