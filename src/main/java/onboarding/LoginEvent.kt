package onboarding

/** What the sign-in page asks the onboarding screen to open or do. */
enum class LoginEvent {
    /** The tenant's password reset page, in the browser. */
    RESET_PASSWORD,

    /** The privacy policy, in the browser. */
    PRIVACY_POLICY,

    /** The form to change the password after signing in. */
    LOGIN_CHANGE_PASSWORD,

    /** The app's store page, to update the app. */
    UPDATE_APPLICATION,

    /** The in-app update, started at once. */
    UPDATE_NOW,

    /** Nothing: the user dismissed the request. */
    CANCEL,
}
