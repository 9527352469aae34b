package app.kudos.ui

/**
 * The pin the password screen takes: 4 digits (TOKEN_INPUT) or 6 digits (PIN_INPUT).
 */
enum class PasswordKind {
    TOKEN_INPUT,
    PIN_INPUT,
}
