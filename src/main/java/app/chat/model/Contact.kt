package app.chat.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A user of the network as stored locally: name, profile texts, avatar and cover, and the flags
 * that control chatting with them. customProperties maps custom profile field keys to values.
 * Parcels in the field order ParcelCreator reads.
 */
data class Contact(
    val id: String,
    val updatedId: Long,
    val firstName: String?,
    val lastName: String?,
    val displayName: String,
    val active: Boolean,
    val follow: Boolean,
    val email: String?,
    val status: String?,
    val company: String?,
    val jobTitle: String?,
    val department: String?,
    val mobile: String?,
    val phone: String?,
    val location: String?,
    val website: String?,
    val languages: String?,
    val homeTown: String?,
    val skype: String?,
    val xing: String?,
    val linkedin: String?,
    val twitter: String?,
    val facebook: String?,
    val office: String?,
    val education: String?,
    val interests: String?,
    val projects: String?,
    val expertise: String?,
    val about: String?,
    val displayNameInitials: String,
    val color: String?,
    val avatar: String?,
    val birthday: String?,
    val externalWorkspaceMember: Boolean,
    val slug: String?,
    val interactions: Long,
    val customProperties: Map<String, String>?,
    val cover: String?,
    val room: String?,
    val pronouns: String?,
    val hasMessagingPermission: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeValue(updatedId)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(displayName)
        parcel.writeByte(if (active) 1 else 0)
        parcel.writeByte(if (follow) 1 else 0)
        parcel.writeString(email)
        parcel.writeString(status)
        parcel.writeString(company)
        parcel.writeString(jobTitle)
        parcel.writeString(department)
        parcel.writeString(mobile)
        parcel.writeString(phone)
        parcel.writeString(location)
        parcel.writeString(website)
        parcel.writeString(languages)
        parcel.writeString(homeTown)
        parcel.writeString(skype)
        parcel.writeString(xing)
        parcel.writeString(linkedin)
        parcel.writeString(twitter)
        parcel.writeString(facebook)
        parcel.writeString(office)
        parcel.writeString(education)
        parcel.writeString(interests)
        parcel.writeString(projects)
        parcel.writeString(expertise)
        parcel.writeString(about)
        parcel.writeString(displayNameInitials)
        parcel.writeString(color)
        parcel.writeString(avatar)
        parcel.writeString(birthday)
        parcel.writeByte(if (externalWorkspaceMember) 1 else 0)
        parcel.writeString(slug)
        parcel.writeValue(interactions)
        parcel.writeString(customProperties.toJsonString())
        parcel.writeString(cover)
        parcel.writeString(room)
        parcel.writeString(pronouns)
        parcel.writeByte(if (hasMessagingPermission) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: ParcelCreator = ParcelCreator()

        /**
         * Placeholder contact: empty id and names, zero counters, every flag false.
         */
        @JvmField
        val EMPTY = Contact(
            "", 0L, null, null, "", false, false, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null, null, null, "",
            null, null, null, false, null, 0L, null, null, null, null, false
        )
    }
}
