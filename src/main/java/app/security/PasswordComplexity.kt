package app.security

/**
 * How strong the app lock password must be, as the server's setting names it: a 4-digit pin
 * (LOW), a 6-digit pin (MEDIUM) or a free-text password (HIGH).
 */
enum class PasswordComplexity {
    LOW,
    MEDIUM,
    HIGH,
}
