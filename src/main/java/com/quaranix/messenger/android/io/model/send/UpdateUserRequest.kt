package com.quaranix.messenger.android.io.model.send

/**
 * The own user's changes that the profile fields page saves: the name, the e-mail (each null when
 * unchanged) and the changed profile field values.
 */
class UpdateUserRequest(firstName: Any?, lastName: Any?, email: Any?, val properties: Map<String, Any?>) {
    val firstName = firstName as String?
    val lastName = lastName as String?
    val email = email as String?
}
