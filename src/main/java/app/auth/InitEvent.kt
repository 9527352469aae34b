package app.auth

import app.weblogin.AuthResponse

/**
 * The web page has loaded its script and is ready for the app's handshake.
 */
object InitEvent : AuthResponse()
