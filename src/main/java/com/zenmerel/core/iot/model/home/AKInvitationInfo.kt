/*
 * Carries an invitation record between Android components as a Parcelable by flattening its seven
 * nullable fields in a fixed order. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them. CREATOR lets the platform rebuild instances from that stream.
 */
package com.zenmerel.core.iot.model.home

import android.os.Parcel
import android.os.Parcelable

class AKInvitationInfo(
    var recordId: String?,
    var nickname: String?,
    var roleKey: String?,
    var inviteWay: Int?,
    var account: String?,
    var invitationCode: String?,
    var expires: Long?
) : Parcelable {
    /**
     * readValue keeps a written null for inviteWay and expires, and as? turns any value of another
     * type into null instead of throwing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long
    ) {
    }

    /**
     * Any change to this write order needs the same change in the Parcel constructor, or fields
     * will be read into the wrong slots.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(recordId)
        parcel.writeString(nickname)
        parcel.writeString(roleKey)
        parcel.writeValue(inviteWay)
        parcel.writeString(account)
        parcel.writeString(invitationCode)
        parcel.writeValue(expires)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AKInvitationInfo> {
        override fun createFromParcel(parcel: Parcel): AKInvitationInfo {
            return AKInvitationInfo(parcel)
        }

        override fun newArray(size: Int): Array<AKInvitationInfo?> {
            return arrayOfNulls(size)
        }
    }
}
