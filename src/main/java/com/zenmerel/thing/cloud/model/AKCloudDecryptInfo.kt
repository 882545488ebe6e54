/*
 * Holds the decryption material for one segment: its id, public key version, secret bytes and iv.
 * Equality is overridden so that the byte array is compared by its content.
 */
package com.zenmerel.thing.cloud.model

data class AKCloudDecryptInfo(
    var segmentId: String,
    var publicKeyVersion: String?,
    var secret: ByteArray?,
    var iv: String?
) {
    // secret is compared by content, not by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AKCloudDecryptInfo

        if (segmentId != other.segmentId) return false
        if (publicKeyVersion != other.publicKeyVersion) return false
        // Two null secrets count as equal, but a null secret and a non-null secret do not.
        if (!(secret contentEquals other.secret)) return false
        if (iv != other.iv) return false

        return true
    }

    // segmentId is left out of the hash
    override fun hashCode(): Int {
        var result = publicKeyVersion?.hashCode() ?: 0
        result = 31 * result + (secret?.contentHashCode() ?: 0)
        result = 31 * result + (iv?.hashCode() ?: 0)
        return result
    }
}
