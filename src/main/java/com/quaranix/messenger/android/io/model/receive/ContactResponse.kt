package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A user as the server sends it (the signed-in user, a channel member, a message author). Every
 * field has a default, so ContactResponse() is an empty user.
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
)
