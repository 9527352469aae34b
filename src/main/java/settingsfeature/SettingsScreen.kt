package settingsfeature

/** The screens of the settings feature that the settings view model can send the user to. */
enum class SettingsScreen {
    /** The settings overview. */
    SETTINGS,
}
