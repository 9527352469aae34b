/*
 * Keeps the injected API interface reachable as api.
 */
package net.valsarex

import android.webkit.CookieManager
import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.api.CoyoApiInterface

class CookieSyncService(
    sharedPrefsStorage: SharedPrefsStorage,
    cookieManager: CookieManager,
    coyoApiInterface: CoyoApiInterface
) {
    val api = coyoApiInterface
}
