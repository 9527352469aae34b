/*
 * Tears down a signed-in session. clearSession stops background work and wipes local user data.
 * logoutRequest calls the matching server logout and hands success and failure to
 * SessionManagerFunction together with showOfflineHint. Coroutines launched here run on
 * dbDispatcher under one shared SupervisorJob.
 */
package app.session

import android.content.Context
import android.webkit.WebStorage
import app.persistence.dao.SyncMarkerDao
import app.datastore.SharedDataStore
import app.error.ErrorHandler
import app.sync.AttachmentRepository as FileTransferManager
import app.sync.UploadManager as FileUploader
import app.notification.Notifier
import app.prefs.SharedPrefsStorage
import app.sync.ResponseMapper
import app.di.WebSocketServiceStarter
import app.sync.InvalidationTracker
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class SessionManager(
  val context: Context,
  val webStorage: WebStorage,
  val serviceStarter: WebSocketServiceStarter,
  val apiInterface: CoyoApiInterface,
  val notifier: Notifier,
  val fileTransferManager: FileTransferManager,
  val fileUploader: FileUploader,
  val coyoMemoryDatabase: CoyoMemoryDatabase,
  val sharedPrefsStorage: SharedPrefsStorage,
  val syncMarkerDao: SyncMarkerDao,
  val invalidationTracker: InvalidationTracker,
  val errorHandler: ErrorHandler,
  val sharedDataStore: SharedDataStore,
  val dbDispatcher: CoroutineContext
) : CoroutineScope {

  /**
   * A SupervisorJob keeps one failed child coroutine from cancelling the scope or its siblings.
   */
  val job = SupervisorJob()

  override val coroutineContext: CoroutineContext
    get() = dbDispatcher + job

  /**
   * The steps before the session check run on every call, so background work and refresh timing
   * are reset even with no signed-in user; encryption data is cleared first, and only when
   * clearEncryptedData is true.
   */
  fun clearSession(showOfflineHint: Boolean = false, clearEncryptedData: Boolean = false) {
    if (clearEncryptedData) sharedPrefsStorage.clearEncryptionData()
    serviceStarter.stop()
    fileTransferManager.workManager.cancelAllWork()
    fileUploader.reset()
    errorHandler.reset()
    // nextRefreshAt is set to the largest Long and lastRefreshAt to zero, resetting both tracker
    // timestamps.
    invalidationTracker.nextRefreshAt = Long.MAX_VALUE
    invalidationTracker.lastRefreshAt = 0L
    // Stored user data is only wiped while a user session exists
    if (!sharedPrefsStorage.hasUserSession()) return
    // The terms-of-use review flag is set to true before the other data is cleared.
    sharedPrefsStorage.settings.getBoolean("REVIEW_TERMS_OF_USE", false).set(true)
    webStorage.deleteAllData()
    coyoMemoryDatabase.clearAllTables()
    sharedPrefsStorage.clearUserData()
    sharedPrefsStorage.clearCachedData()
    sharedPrefsStorage.clearTokens()
    sharedPrefsStorage.removeSearches()
    sharedPrefsStorage.removeRecentSearches()
    syncMarkerDao.deleteAll()
    val cacheDir = context.cacheDir
    // The whole app cache directory is deleted recursively, not a single subfolder.
    cacheDir.deleteRecursively()

    // The offline hint appears only when a session existed, because the early return comes before
    // it.
    if (showOfflineHint) {
      val title = context.getString(R.string.local_notification_offline_hint_title)
      val subtitle = context.getString(R.string.local_notification_offline_hint_subtitle)
      notifier.showNotification(context, title, subtitle)
    }

    // Dispatchers.IO replaces dbDispatcher for this write but the SupervisorJob stays, and
    // clearSession returns before the default settings are persisted.
    launch(Dispatchers.IO) {
      sharedDataStore.persistSettings(context, SharedSettingsData())
    }
  }

  fun logoutRequest(showOfflineHint: Boolean) =
    (if (sharedPrefsStorage.isWebLogin()) {
      apiInterface.webLogout()
    } else {
      apiInterface.tokenLogout(if (sharedPrefsStorage.hasPushToken()) sharedPrefsStorage.pushToken() else null)
    })
      .map(ResponseMapper(22))
      .doOnSuccess(SessionManagerFunction(showOfflineHint, 0, this))
      .doOnError(SessionManagerFunction(showOfflineHint, 1, this))
}
