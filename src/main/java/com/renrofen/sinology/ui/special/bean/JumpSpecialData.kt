/*
 * Passes a topic id and two optional selection ids between components as a Parcelable.
 * writeToParcel and CREATOR write and read the three strings in the same order, and any field can
 * be null.
 */
package com.renrofen.sinology.ui.special.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class JumpSpecialData(
    val content_uuid: String?, val programSelectId: String?,
    val playerListSelectId: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel, or the fields come back
     * swapped.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content_uuid)
        dest.writeString(programSelectId)
        dest.writeString(playerListSelectId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JumpSpecialData> = object : Parcelable.Creator<JumpSpecialData> {
            override fun createFromParcel(source: Parcel): JumpSpecialData {
                // The arguments are read positionally, in the order writeToParcel wrote them.
                return JumpSpecialData(source.readString(), source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<JumpSpecialData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
