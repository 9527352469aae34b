package app.inject

/**
 * The key of an app (tab) shown in a pager of apps, such as the contact details' "user_profile"
 * tab; [name] and [key] are the same text.
 */
data class AppKey(val key: String) {

    /** The key's text, as the tab listeners compare it. */
    val name: String get() = key

    companion object {
        /** The profile fields tab of the contact details screen. */
        val USER_PROFILE = AppKey("user_profile")
    }
}
