package app.session

import io.reactivex.rxjava3.functions.Consumer

/**
 * What follows the server's logout call of [SessionManager.logoutRequest]: after a success
 * ([mode] 0, the mapped response) and after a failure ([mode] 1, the error) alike, the session
 * stored on the device is cleared, with [clearEncryptedData] passed on (the flag that
 * logoutRequest was given), as the logout callbacks of TextBindingAction (its modes 0 and 1) do.
 */
class SessionManagerFunction(
    val clearEncryptedData: Boolean,
    val mode: Int,
    val sessionManager: SessionManager
) : Consumer<Any> {
    override fun accept(value: Any) {
        sessionManager.clearSession(clearEncryptedData = clearEncryptedData)
    }
}
