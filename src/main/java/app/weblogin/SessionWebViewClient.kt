/*
 * Watches the requests of a web login page to capture the client id and the signed-in user from
 * request headers. When the user header differs from the stored user id, all local data of the
 * previous user is wiped before the new id is stored. The client never rewrites a request.
 */
package app.weblogin

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.persistence.dao.SyncMarkerDao
import app.prefs.SharedPrefsStorage
import app.sync.AttachmentRepository
import com.quaranix.messenger.android.io.persistence.CoyoDatabase

class SessionWebViewClient(
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val coyoDatabase: CoyoDatabase,
    private val fileTransferManager: AttachmentRepository,
    private val syncMarkerDao: SyncMarkerDao
) : WebViewClient() {
    /**
     * Returning false lets the WebView load every URL itself. The deprecated overload below does
     * the same.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return false
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return false
    }

    /**
     * Only reads the headers. Delegating to super means the WebView fetches the resource normally.
     */
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        if (request != null) {
            val requestHeaders = request.requestHeaders
            val clientId = requestHeaders.get("X-Coyo-Client-ID")
            if (clientId != null) {
                sharedPrefsStorage.settings.getString("client_id", "")
                    .set(clientId)
            }
            val currentUser = requestHeaders.get("X-Coyo-Current-User")
            if (currentUser != null) {
                // Any mismatch counts as a user switch, including when no user id is stored yet,
                // so the database, permissions, sync markers and queued work are all cleared.
                if (currentUser != sharedPrefsStorage.getUserId()) {
                    // Another user is logged in: drop the locally stored data of the previous one
                    coyoDatabase.clearAllTables()
                    sharedPrefsStorage.clearGlobalPermissions()
                    sharedPrefsStorage.clearSyncMarkers()
                    syncMarkerDao.deleteAll()
                    fileTransferManager.workManager.cancelAllWork()
                }
                // The id is stored after the wipe, so later requests carrying the same user do not
                // clear anything again.
                sharedPrefsStorage.setUserId(currentUser)
            }
        }
        return super.shouldInterceptRequest(view, request)
    }
}
