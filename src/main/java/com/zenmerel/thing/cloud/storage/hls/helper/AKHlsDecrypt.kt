/*
 * Process-wide mutable holder for a key byte array and an IV string.
 */
package com.zenmerel.thing.cloud.storage.hls.helper

object AKHlsDecrypt {
    var key: ByteArray = ByteArray(0)
    var iv: String ="0000000000000000"
}
