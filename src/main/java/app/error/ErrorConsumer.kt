package app.error

import android.content.Intent
import android.widget.Toast
import app.base2.AppNavigator
import app.session.SessionManager
import app.sync.AttachmentRepository
import app.sync.ChannelSyncManager
import app.sync.UploadManager
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import io.reactivex.rxjava3.core.Scheduler

/**
 * Acts on the errors a screen observes, for the screen's navigator: an ended session signs the
 * user out and opens sign-in, a forced update opens the update screen, and the others are shown as
 * a short message. Built per screen by the component's ControllerFactory.
 */
class ErrorConsumer(
    private val navigator: AppNavigator,
    private val modelSyncer: ChannelSyncManager,
    private val fileUploader: UploadManager,
    private val fileTransferManager: AttachmentRepository,
    private val logoutUseCase: SessionManager,
    private val mainScheduler: Scheduler,
) {

    fun consume(type: ErrorType) {
        when (type) {
            ErrorType.NONE -> Unit
            ErrorType.UNAUTHORIZED -> mainScheduler.scheduleDirect {
                signOut()
                openSignIn()
            }
            ErrorType.APP_UPDATE -> mainScheduler.scheduleDirect { navigator.openAppUpdate() }
            ErrorType.SERVER_MAINTENANCE -> showMessage(R.string.maintenance_mode_message)
            ErrorType.NO_CONNECTION, ErrorType.SOMETHING_WENT_WRONG -> showMessage(R.string.error_generic)
        }
    }

    /**
     * Signs the user out on this device: stops syncing and uploads and clears the session's data
     * (the server logout, where there is one, is the caller's).
     */
    fun signOut() {
        modelSyncer.reset()
        fileUploader.reset()
        logoutUseCase.clearSession()
    }

    /** Opens sign-in in a new task. */
    private fun openSignIn() {
        val intent = Intent(logoutUseCase.context, OnBoardingActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        navigator.startIntent(intent)
    }

    private fun showMessage(messageId: Int) {
        mainScheduler.scheduleDirect { Toast.makeText(logoutUseCase.context, messageId, Toast.LENGTH_SHORT).show() }
    }
}
