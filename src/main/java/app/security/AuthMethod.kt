package app.security

/**
 * How the app lock is opened: with the passcode, or with biometrics only (forced biometric
 * unlock).
 */
enum class AuthMethod {
    AUTH_PASSWORD,
    AUTH_BIOMETRIC,
}
