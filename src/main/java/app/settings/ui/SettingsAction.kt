package app.settings.ui

/** What the settings screen is asked to do ([SettingsEventHandler] case 0). */
enum class SettingsAction {
    HIDE_LOADING,
    SHOW_LOADING,
    LOGOUT,
    LEGAL_INFO,
    LICENSES,
    FEEDBACK,
    CONTENT_LANGUAGE,
}
