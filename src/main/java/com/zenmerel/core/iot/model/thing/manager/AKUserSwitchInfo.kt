package com.zenmerel.core.iot.model.thing.manager

/**
 * User switch information
 */
data class AKUserSwitchInfo(
    var mainSwitch: Boolean, //Main switch
    var noticeSwitch: Boolean, //Notification switch
)
