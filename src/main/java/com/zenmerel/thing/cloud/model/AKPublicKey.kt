package com.zenmerel.thing.cloud.model

/**
 * ----------------------------------------------------------------
 * Description: 公钥实体类
 */
data class AKPublicKey(
    var publicKey: String
)
