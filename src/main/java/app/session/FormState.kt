package app.session

/**
 * The four texts of a form as far as they are known, and for each whether it is left out (its
 * rule names no text).
 */
data class FormState(
    @JvmField val name: String,
    @JvmField val email: String,
    @JvmField val phone: String,
    @JvmField val password: String,
    @JvmField val nameIgnored: Boolean,
    @JvmField val emailIgnored: Boolean,
    @JvmField val phoneIgnored: Boolean,
    @JvmField val passwordIgnored: Boolean
)
