package com.quaranix.messenger.android.io.network.exceptions

/**
 * Thrown when the server answers that this client version is no longer supported, so the user must
 * update the app before going on.
 */
class AppUpdateForcedException : java.io.IOException("The app must be updated to talk to this server")
