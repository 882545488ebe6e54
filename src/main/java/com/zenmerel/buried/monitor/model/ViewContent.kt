/*
 * Mutable record of a type code, text, font size and location array, whose equality and hashing
 * compare the array element by element.
 */
package com.zenmerel.buried.monitor.model

data class ViewContent(

    var type: Int = 0,
    var content: String? = null,
    var fontSize: Float = 0.0F,
    var location: IntArray? = intArrayOf()
) {
    // Compares the location array by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ViewContent

        if (type != other.type) return false
        if (content != other.content) return false
        if (fontSize != other.fontSize) return false
        // Copies location into a local so the null check can smart-cast, which a mutable var
        // property would not allow.
        val location = this.location
        if (location != null) {
            val otherLocation = other.location ?: return false
            if (!location.contentEquals(otherLocation)) return false
        } else if (other.location != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + fontSize.hashCode()
        // Uses contentHashCode to stay consistent with equals, so equal location arrays give equal
        // hashes; a null array contributes 0.
        result = 31 * result + (location?.contentHashCode() ?: 0)
        return result
    }
}
