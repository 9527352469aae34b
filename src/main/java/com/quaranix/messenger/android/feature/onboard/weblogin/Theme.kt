package com.quaranix.messenger.android.feature.onboard.weblogin

/** A tenant's web theme colours, as [ThemeJsonAdapter] reads and writes them (0 where absent). */
data class Theme(
    val coyoNavbarColor: Int = 0,
    val navbarBorderColor: Int = 0,
    val primaryColor: Int = 0,
    val secondaryColor: Int = 0,
    val coyoNavbarTextColor: Int = 0,
    val coyoNavbarActiveColor: Int = 0,
    val primaryButtonColor: Int = 0,
    val primaryButtonBackground: Int = 0,
    val mainBackgroundColor: Int = 0,
    val textColor: Int = 0,
    val linkColor: Int = 0,
)
