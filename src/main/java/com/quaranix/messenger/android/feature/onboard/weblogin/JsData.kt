package com.quaranix.messenger.android.feature.onboard.weblogin

/**
 * A message the sign-in web page hands to the app through a script: its name and its body (any
 * JSON value: object, list, text, number or flag).
 */
data class JsData(
    val name: String?,
    val body: Any?
)
