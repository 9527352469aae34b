package com.quaranix.messenger.android.io.persistence.data

import android.os.Parcel
import android.os.Parcelable

/**
 * One image that the photo viewer shows: a server file ([downloadUrl] or [url]) or a local file
 * ([imageUrl] with [isAttachedLocally]), with its size where known. Passed to the viewer as a
 * parcelable list.
 */
data class ImageSource(
    val downloadUrl: String? = null,
    val mimeType: String? = null,
    val imageUrl: String? = null,
    val url: String? = null,
    val w: Int? = null,
    val h: Int? = null,
) : Parcelable {

    /** True for a file on this device, which is read from disk rather than from the server. */
    var isAttachedLocally: Boolean = false

    /** Set once the viewer has loaded the image. */
    var loaded: Boolean = false

    /** Whether the image can be used (shared) now: a local file, or one the viewer has loaded. */
    val isImageAvailable: Boolean
        get() = isAttachedLocally || loaded

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(downloadUrl)
        parcel.writeString(mimeType)
        parcel.writeString(imageUrl)
        parcel.writeString(url)
        parcel.writeValue(w)
        parcel.writeValue(h)
        parcel.writeInt(if (isAttachedLocally) 1 else 0)
        parcel.writeInt(if (loaded) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ImageSource> {
        override fun createFromParcel(parcel: Parcel): ImageSource {
            val source = ImageSource(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Int::class.java.classLoader) as? Int,
                parcel.readValue(Int::class.java.classLoader) as? Int,
            )
            source.isAttachedLocally = parcel.readInt() == 1
            source.loaded = parcel.readInt() == 1
            return source
        }

        override fun newArray(size: Int): Array<ImageSource?> = arrayOfNulls(size)
    }
}
