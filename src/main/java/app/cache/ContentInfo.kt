/*
 * An all-string data class whose parcel form is its eleven fields, written in constructor order by
 * fields() and read back by position in CREATOR. Every field defaults to "", and a null read from
 * the parcel also becomes "".
 */
package app.cache

import android.os.Parcel
import android.os.Parcelable

/**
 * What the user was looking at when the member centre opened: passed in the "forwardInfo" extra,
 * then turned into the order's content check and the login QR code's forward string.
 */
data class ContentInfo(
    val entryPoint: String = "",
    val contentId: String = "",
    val contentUUID: String = "",
    val contentType: String = "",
    val contentName: String = "",
    val vipFlag: String = "",
    val payStatus: String = "",
    val mamid: String = "",
    val videoType: String = "",
    val source: String = "",
    val contentLevel: String = ""
) : Parcelable {

    /**
     * This array fixes the parcel order, so adding, removing or moving a field must change it
     * together with the size 11 and the indices in createFromParcel.
     */
    private fun fields() = arrayOf(entryPoint, contentId, contentUUID, contentType, contentName,
        vipFlag, payStatus, mamid, videoType, source, contentLevel)

    override fun writeToParcel(dest: Parcel, flags: Int) = fields().forEach { dest.writeString(it) }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContentInfo> {
            override fun createFromParcel(p: Parcel): ContentInfo {
                val s = Array(11) { p.readString() ?: "" }
                return ContentInfo(s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7], s[8], s[9], s[10])
            }

            override fun newArray(size: Int) = arrayOfNulls<ContentInfo>(size)
        }
    }
}
