/*
 * Drives background work and analytics sessions from activity lifecycle callbacks. Pausing into
 * the background arms a three-second timer that cleans up the socket service, and resuming cancels
 * it, syncs channels when none was pending, and refreshes services and uploads. Session start and
 * end are recorded from the started-minus-stopped count, skipping configuration changes, and only
 * when the analytics license is available.
 */
package app.analytics

import android.app.Activity
import app.channel.ui.ChannelActivity
import app.chat.model.ChannelCreator
import app.di.MediaPlaybackServiceStarter
import app.di.WebSocketServiceStarter
import app.prefs.SharedPrefsStorage
import app.sync.ChannelSyncManager
import app.sync.UploadManager
import app.repository.TimeTrackingRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import timber.log.Timber

class AppSessionTracker(
    private val serviceStarter: WebSocketServiceStarter,
    private val scheduler: Scheduler,
    private val activeChannel: TextHolder,
    private val modelSyncer: ChannelSyncManager,
    private val fileUploader: UploadManager,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val timeTrackingRepository: TimeTrackingRepository,
    private val uniqueable: UuidGenerator,
    private val mediaPlaybackServiceStarter: MediaPlaybackServiceStarter
): ActivityCounter() {

    /**
     * Starts disposed, so the first resume counts as a return from the background and triggers a
     * sync.
     */
    private var disposable: Disposable = Disposable.disposed()
    /**
     * Written in onActivityStopped and read by the following onActivityStarted.
     */
    var wasChangingConfigurations: Boolean = false

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        if (activity is ChannelActivity) {
            activeChannel.text = ChannelCreator.getInstance().id
        }

        if (!isInForeground()) {
            // The delay lets a quick switch to another activity resume and cancel the cleanup
            // before it runs.
            disposable = Completable.timer(3, TimeUnit.SECONDS, scheduler).subscribe({
                serviceStarter.onCleanup()
            }, Timber::w)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        // A completed timer is also disposed, so syncing is skipped only while a cleanup is still
        // pending.
        if (disposable.isDisposed && sharedPrefsStorage.isLoggedIn) {
            modelSyncer.requestSync()
            modelSyncer.subscribeWhenLoaded()
        }
        if (activity is ChannelActivity) {
            activeChannel.text = activity.channelId
        }
        if (isInForeground() && !disposable.isDisposed) {
            disposable.dispose()
        }
        serviceStarter.onStateChanged()
        fileUploader.requestUploads()
        mediaPlaybackServiceStarter.onStateChanged()
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
        if (!sharedPrefsStorage.isAnalyticsLicenseAvailable()) return
        // Example: opening the first activity makes the difference 1, so a fresh session id is
        // stored and its start time recorded.
        if (startedCount.get() - stoppedCount.get() == 1 && !wasChangingConfigurations) {
            val sessionId = uniqueable.generateId()
            sharedPrefsStorage.settings.getString("KEY_COYO_ANALYTICS_SESSION_ID", "").set(sessionId)
            val now = System.currentTimeMillis()
            timeTrackingRepository.launch { timeTrackingRepository.recordSessionStart(now) }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
        if (!sharedPrefsStorage.isAnalyticsLicenseAvailable()) return
        // wasChangingConfigurations is taken from this stop first, so a stop caused by rotation
        // neither ends the session nor lets the restart begin a new one.
        wasChangingConfigurations = activity.isChangingConfigurations
        // A difference of 0 means the last started activity has stopped, so the session id is
        // cleared and its end recorded.
        val shouldSave = startedCount.get() - stoppedCount.get() == 0 && !wasChangingConfigurations
        if (shouldSave) {
            sharedPrefsStorage.settings.getString("KEY_COYO_ANALYTICS_SESSION_ID", "").set("")
            val now = System.currentTimeMillis()
            timeTrackingRepository.launch { timeTrackingRepository.recordSessionEnd(now) }
        }
    }
}
