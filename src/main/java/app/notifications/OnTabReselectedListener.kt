package app.notifications

/** A tab of the home screen, told when the user taps the tab that is already shown. */
interface OnTabReselectedListener {
    fun onTabReselected()
}
