/*
 * Writes the user's fields into a Parcel and rebuilds them from it in one fixed order: ten
 * strings, the permissions list, wechatBind as an int, then the two WeChat strings.
 * createFromParcel reads back in exactly that order, so a field added on one side must be added at
 * the same place on the other.
 */
package com.zenmerel.core.iot.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The logged-in user as the cloud returns it on login, register, refresh and getUserInfo; parsed
 * with Gson, stored as JSON under "argus_userinfo" and handed between screens in a Bundle.
 */
data class AKUserInfo(
    var userId: String? = null,
    var token: String? = null,
    var refreshToken: String? = null,
    var nickName: String? = null,
    var avatarUrl: String? = null,
    var phone: String? = null,
    var email: String? = null,
    var countryCode: String? = null,
    var region: String? = null,
    var identityId: String? = null,
    var permissions: List<String>? = null,
    var wechatBind: Boolean = false,
    var wechatNickname: String? = null,
    var wechatLoginId: String? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This order is the constructor's, and createFromParcel's s[0]..s[9] depends on it.
        listOf(userId, token, refreshToken, nickName, avatarUrl, phone, email, countryCode, region, identityId)
            .forEach { dest.writeString(it) }
        dest.writeStringList(permissions)
        // Written as 1 or 0 and read back as readInt() == 1.
        dest.writeInt(if (wechatBind) 1 else 0)
        dest.writeString(wechatNickname)
        dest.writeString(wechatLoginId)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AKUserInfo> {
            override fun createFromParcel(source: Parcel): AKUserInfo {
                // List(10) calls readString ten times in index order, which matches the write
                // order.
                val s = List(10) { source.readString() }
                // The remaining arguments are evaluated left to right, which matches the order
                // they were written in.
                return AKUserInfo(
                    s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7], s[8], s[9],
                    source.createStringArrayList(), source.readInt() == 1, source.readString(), source.readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<AKUserInfo>(size)
        }
    }
}
