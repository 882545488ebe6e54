/*
 * Mutable holder for a key, IV and oob string together.
 */
package com.zenmerel.link.model

data class AKEnCryptInfo(var key: String, var iv: String, var oob: String)
