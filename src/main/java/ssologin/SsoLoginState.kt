package ssologin

/** Where a sign-in through the organisation's single sign-on stands. */
enum class SsoLoginState {
    /** The callback has not been processed yet. */
    NONE,

    /** The sign-in failed; the user goes back to onboarding. */
    ONBOARDING,

    /** The user is signed in, the device registered and the permissions loaded. */
    PROCEED,
}
