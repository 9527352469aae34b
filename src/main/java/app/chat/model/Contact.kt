package app.chat.model

import android.os.Parcel
import android.os.Parcelable
import android.telephony.PhoneNumberUtils
import android.util.Patterns
import com.quaranix.beats.engage.android.R
import contacts.selection.MemberItem
import java.util.Locale
import util.isValidPhone

/**
 * A user of the network as stored locally: name, profile texts, avatar and cover, and the flags
 * that control chatting with them. customProperties maps custom profile field keys to values.
 * Parcels in the field order ParcelCreator reads.
 */
data class Contact(
    @get:JvmName("getContactId") val id: String,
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
) : MemberItem(), Parcelable {

    /** The row identity of a member list (see [MemberItem]): the contact's id. */
    override fun getId(): String = id

    /**
     * The phone number shown for the contact; the details screen sets it from the first valid
     * phone field when the contact has no number of its own yet. Not parcelled.
     */
    var displayNumber: String? = null

    /**
     * The contact's own phone (else mobile) number, formatted for the device's country; null
     * when neither is a valid phone number.
     */
    val formattedPhone: String?
        get() = (phone?.takeIf { it.isValidPhone() } ?: mobile?.takeIf { it.isValidPhone() })?.let { number ->
            PhoneNumberUtils.formatNumber(number.trim(), Locale.getDefault().country) ?: number.trim()
        }

    /**
     * The value of a profile field by its server name (firstName, phone, department, ...); a name
     * that is no standard field is looked up among the custom fields.
     */
    fun getFieldValue(fieldName: String): String? = when (fieldName) {
        "firstName" -> firstName
        "lastName" -> lastName
        "displayName" -> displayName
        "email" -> email
        "status" -> status
        "company" -> company
        "jobTitle" -> jobTitle
        "department" -> department
        "mobile" -> mobile
        "phone" -> phone
        "location" -> location
        "website" -> website
        "languages" -> languages
        "homeTown" -> homeTown
        "skype" -> skype
        "xing" -> xing
        "linkedin" -> linkedin
        "twitter" -> twitter
        "facebook" -> facebook
        "office" -> office
        "education" -> education
        "interests" -> interests
        "projects" -> projects
        "expertise" -> expertise
        "about" -> about
        "birthday" -> birthday
        "room" -> room
        "pronouns" -> pronouns
        else -> customProperties?.get(fieldName)
    }

    /**
     * The string id of the error to show for a stored field value that is malformed: an email
     * that is no email address, a phone or mobile number that is no phone number, a website or
     * social link that is no web address. Null for an empty or valid value and for other fields.
     */
    fun getErrorRes(fieldName: String): Int? {
        val value = getFieldValue(fieldName)?.trim()
        if (value.isNullOrEmpty()) return null
        return when (fieldName) {
            "email" -> if (Patterns.EMAIL_ADDRESS.matcher(value).matches()) null else R.string.contact_email_validation_error
            "phone", "mobile" -> if (value.isValidPhone()) null else R.string.contact_phone_validation_error
            "website", "xing", "linkedin", "twitter", "facebook" ->
                if (Patterns.WEB_URL.matcher(value).matches()) null else R.string.contact_link_validation_error
            else -> null
        }
    }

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
