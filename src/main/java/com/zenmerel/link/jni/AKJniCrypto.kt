/*
 * Exposes native ECDH key functions from the akcrypto library, which is loaded once when the
 * object is first initialized.
 */
package com.zenmerel.link.jni

object AKJniCrypto {
    external fun getECDHPrivateKey(): ByteArray
    external fun getECDHPublicKey(): ByteArray
    external fun generateECDHShareKey(publicKey: ByteArray, publicKeySize: Int): ByteArray?
    external fun generateECDHKeyPair(): Int

    init {
        System.loadLibrary("akcrypto")
    }
}
