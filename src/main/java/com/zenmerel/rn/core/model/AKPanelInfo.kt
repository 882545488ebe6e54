/*
 * Describes one panel package release (product, version, download location, integrity hashes and
 * upgrade flags) as an immutable data class whose equality looks only at product, version and
 * package URL.
 */
package com.zenmerel.rn.core.model

data class AKPanelInfo(
    val productId: String? = null,
    val version: String? = null,
    val versionDesc: String? = null,
    val status: Int = 0,
    val packageUrl: String? = null,
    val packageSha256: String? = null,
    val packageSize: Int = 0,
    val sdkLowestVersion: String? = null,
    val languageUrl: String? = null,
    val packageHmac: String? = null,
    val isForceUpgrade: Boolean = false,
    val isSlientUpgrade: Boolean = false,
    val isWifiSlientUpgrade: Boolean = false

) {

    /**
     * Instances that differ only in status, hashes, size or upgrade flags still count as equal, so
     * sets and map keys treat them as one entry.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AKPanelInfo
        if (productId != other.productId) return false
        if (version != other.version) return false
        if (packageUrl != other.packageUrl) return false
        return true
    }

    /**
     * Hashes the same three fields as equals, with null counting as 0, so equal instances always
     * share a hash.
     */
    override fun hashCode(): Int {
        var result = productId?.hashCode() ?: 0
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + (packageUrl?.hashCode() ?: 0)
        return result
    }
}
