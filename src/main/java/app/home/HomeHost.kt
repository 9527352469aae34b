package app.home

/**
 * The home screen as the tabs inside it see it (the menu tab tells it about the account state).
 */
interface HomeHost {
    /** Shows or clears the home screen's hint that the signed-in account is disabled. */
    fun updateAccountState(isAccountDisabled: Boolean)
}
