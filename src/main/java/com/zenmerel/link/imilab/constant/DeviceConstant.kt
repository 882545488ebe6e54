/*
 * Collects string keys for device provisioning and management requests: public keys, signatures,
 * identifiers, naming, paging, and home, room and group fields.
 */
package com.zenmerel.link.imilab.constant

object DeviceConstant {
    const val APP_PUBLIC_KEY = "appPublicKey"
    const val DEVICE_PUBLIC_KEY = "devicePublicKey"
    const val DIGITS_POWER = "digitsPower"
    /**
     * Separate keys keep the device public key for the app apart from the one for the cloud.
     */
    const val DEVICE_PK_APP = "devicePublicKeyApp"
    const val DEVICE_PK_CLOUD = "devicePublicKeyCloud"
    const val DEVICE_NAME = "deviceName"
    const val PRODUCT_KEY = "productKey"
    const val DEVICE_SIGNATURE = "deviceSignature"
    const val MAC = "mac"
    const val DEFAULT_NAME = "defaultName"
    const val EXTRA_INFO = "extraInfo"
    const val PAGE_NO = "pageNo"
    const val PAGE_SIZE = "pageSize"
    const val HOME_ID = "homeId"
    const val COUNT = "count"
    const val NICK_NAME = "nickName"
    const val ROOM_ID = "roomId"
    const val IS_ALI = "isAli"
    const val CATEGORY_KEY = "categoryKey"
    const val GROUP_ID = "groupId"
    const val IOT_ID = "iotId"
    const val APP_SECRET_TEXT = "appSecretText"
}
