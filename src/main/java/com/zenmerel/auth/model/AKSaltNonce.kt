/*
 * Immutable salt and nonce pair that a data class compares by value.
 */
package com.zenmerel.auth.model

data class AKSaltNonce(
    val salt: String,                  // 盐值
    val nonce: String                 // 随机值
)
