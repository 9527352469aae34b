/*
 * Persists the current session values from shared preferences into the view model's session data
 * store.
 */
package app.weblogin

import app.datastore.SessionDataStore
import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginViewModel

internal class WebLoginSubmitAction(private val model: WebLoginViewModel) {
    /**
     * The cast throws ClassCastException if the shared data store is not a SessionDataStore.
     */
    suspend fun run() {
        (model.sharedDataStore as SessionDataStore).saveSession(
            model.sharedPrefsStorage.getDomain(),
            model.sharedPrefsStorage.getAccessToken(),
            model.sharedPrefsStorage.getCsrfToken(),
            model.sharedPrefsStorage.getCookies(),
            model.sharedPrefsStorage.getUserId(),
            model.sharedPrefsStorage.isApiContext()
        )
    }
}
