package app.security

/**
 * The step the password screen is at: choosing a new passcode, repeating it, entering the stored
 * one to unlock the app, to turn the lock off, or to confirm it before choosing a new one.
 */
enum class PasswordState {
    SET_PASSWORD,
    CONFIRM_PASSWORD,
    UNLOCK,
    DISABLE_PASSWORD,
    VERIFY_CURRENT_PASSWORD,
}
