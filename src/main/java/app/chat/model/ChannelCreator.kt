/*
 * Rebuilds a Channel from a Parcel, reading the values in the order Channel.writeToParcel writes
 * them. The companion's getInstance returns the shared Channel.empty placeholder.
 */
package app.chat.model

import android.os.Parcel
import android.os.Parcelable
import com.quaranix.messenger.android.io.persistence.data.ChannelType

class ChannelCreator() : Parcelable.Creator<Channel> {
  override fun createFromParcel(parcel: Parcel): Channel {
    // Channel.id is non-null, so a null id becomes an empty string.
    val id = parcel.readString() ?: ""
    // A channel without a type is written as a null string.
    val type = parcel.readString()?.let { ChannelType.valueOf(it) }
    val name = parcel.readString()
    // A null written by writeValue comes back as null.
    val updated = parcel.readValue(Long::class.java.classLoader) as? Long
    val updatedId = parcel.readLong()
    val message = parcel.readString()
    // A null list written by writeStringList is read back as null.
    val admins = parcel.createStringArrayList()
    val deleted = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    val muted = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    return Channel(
      id,
      type,
      name,
      updated,
      updatedId,
      message,
      admins,
      deleted,
      muted
    )
  }

  override fun newArray(size: Int): Array<Channel?> = arrayOfNulls(size)

  companion object {
    /**
     * The shared placeholder channel, Channel.empty.
     */
    @JvmStatic
    fun getInstance(): Channel = Channel.empty
  }
}
