package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import app.chat.model.Contact

/**
 * A user as the server sends it (the signed-in user, a channel member, a message author). Every
 * field has a default, so ContactResponse() is an empty user. The profile fields carry the names
 * of the stored [Contact]'s columns.
 */
@Keep
data class ContactResponse(
    val id: String = "",
    val slug: String? = null,
    val status: String? = null,
    val globalPermissions: List<String> = emptyList(),
    val temporaryPassword: Boolean? = null,
    val termsAcceptance: String? = null,
    val hasMessagingPermission: Boolean = false,
    val updatedId: Long = 0L,
    val firstName: String? = null,
    val lastName: String? = null,
    val displayName: String? = null,
    val displayNameInitials: String? = null,
    val active: Boolean = true,
    val follow: Boolean = false,
    val email: String? = null,
    val company: String? = null,
    val jobTitle: String? = null,
    val department: String? = null,
    val mobile: String? = null,
    val phone: String? = null,
    val location: String? = null,
    val website: String? = null,
    val languages: String? = null,
    val homeTown: String? = null,
    val skype: String? = null,
    val xing: String? = null,
    val linkedin: String? = null,
    val twitter: String? = null,
    val facebook: String? = null,
    val office: String? = null,
    val education: String? = null,
    val interests: String? = null,
    val projects: String? = null,
    val expertise: String? = null,
    val about: String? = null,
    val color: String? = null,
    val avatar: String? = null,
    val cover: String? = null,
    val birthday: String? = null,
    val externalWorkspaceMember: Boolean = false,
    val interactions: Long = 0L,
    val customProperties: Map<String, String>? = null,
    val room: String? = null,
    val pronouns: String? = null,
) {
    /**
     * The stored contact. Without a display name the first and last name make one; without
     * initials they are the first letters of the display name's first two words, upper-cased.
     */
    fun toContact(): Contact {
        val name = displayName?.takeIf { it.isNotBlank() }
            ?: listOfNotNull(firstName, lastName).joinToString(" ").trim()
        val initials = displayNameInitials?.takeIf { it.isNotBlank() }
            ?: name.split(' ').filter { it.isNotBlank() }.take(2)
                .joinToString("") { it.take(1) }.uppercase()
        return Contact(
            id, updatedId, firstName, lastName, name, active, follow, email, status, company,
            jobTitle, department, mobile, phone, location, website, languages, homeTown, skype,
            xing, linkedin, twitter, facebook, office, education, interests, projects, expertise,
            about, initials, color, avatar, birthday, externalWorkspaceMember, slug, interactions,
            customProperties, cover, room, pronouns, hasMessagingPermission,
        )
    }
}
