package com.zenmerel.thing.cloud.model

/**
 * 云功能相关的 model
 */

data class AKFileSecret(
    var encryptedDataKey: String,
    var iv: String
)
