package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The server's version, as the backend-version endpoints send it and as it is kept in prefs.
 */
@Keep
data class BackendVersion(
    val major: Int,
    val minor: Int,
    val patch: Int
) {
    /** Servers before 2.0.5 want the target type appended to a web socket selector. */
    fun isLegacyServerVersionPre2_0_5(): Boolean =
        major < 2 || (major == 2 && minor == 0 && patch < 5)
}
