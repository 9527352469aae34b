package app.error

/**
 * The kinds of error the app shows to the user; NONE clears a shown error.
 */
enum class ErrorType {
    NONE,
    UNAUTHORIZED,
    SERVER_MAINTENANCE,
    APP_UPDATE,
    NO_CONNECTION,
    SOMETHING_WENT_WRONG,
}
