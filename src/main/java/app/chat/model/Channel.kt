/*
 * Immutable channel record that Android can pass between components as a Parcelable and that
 * exposes its updatedId through UpdatedIdProvider. writeToParcel writes the fields in a fixed
 * order, and ChannelCreator reads them back in that same order.
 */
package app.chat.model

import android.os.Parcel
import android.os.Parcelable
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import app.sync.UpdatedIdProvider

data class Channel(
  val id: String,
  val type: ChannelType?,
  val name: String?,
  val updated: Long?,
  override val updatedId: Long,
  val message: String?,
  val admins: List<String>?,
  val deleted: Boolean?,
  val muted: Boolean?,
) : Parcelable, UpdatedIdProvider {

  override fun describeContents(): Int = 0

  /**
   * The write order must match the reads in ChannelCreator.createFromParcel exactly, or values
   * land in the wrong fields.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    // The enum is stored by name so it can be rebuilt with valueOf.
    parcel.writeString(type?.name)
    parcel.writeString(name)
    // writeValue keeps a null Long distinct from any number.
    parcel.writeValue(updated)
    parcel.writeLong(updatedId)
    parcel.writeString(message)
    parcel.writeStringList(admins)
    parcel.writeValue(deleted)
    parcel.writeValue(muted)
  }

  companion object {
    /**
     * Exposes CREATOR as a static field, where Parcelable lookup expects it.
     */
    @JvmField
    val CREATOR: ChannelCreator = ChannelCreator()

    // Shared placeholder channel, created on first use.
    val empty: Channel by lazy {
      Channel("", null, null, null, 0L, null, null, null, null)
    }
  }
}
