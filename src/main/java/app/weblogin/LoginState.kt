package app.weblogin

/** Where the web sign-in stands. */
enum class LoginState {
    /** The sign-in page is shown and the user has not signed in yet. */
    LOGIN,

    /** The user has signed in; the web login screen can close. */
    SUCCESS,
}
