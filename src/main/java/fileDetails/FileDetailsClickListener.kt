/*
 * Handles taps on the file's social bar: type 0 is the like button, and any other type is the like
 * count. A like tap plays keyboard-tap haptic feedback. Once the view model holds loaded
 * FileDetails, it then sends a toggled like through submitComment with the stored user id and the
 * sender's current reaction. A count tap opens the reactions screen for the file named by the
 * activity's FileData.
 */
package fileDetails

import android.view.HapticFeedbackConstants
import android.view.View
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.quaranix.messenger.android.views.SocialComponents2

class FileDetailsClickListener(
    private val components: SocialComponents2,
    private val activity: FileDetailsActivity,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                components.binding.likeButton.also {
                    (activity.viewModel.fileDetailsLiveData.value?.content as FileDetails?)?.also { details ->
                        val state = activity.viewModel.likesLiveData.value?.likedBySender != true
                        activity.viewModel.submitComment(
                            details.id,
                            activity.sharedPrefsStorage.userId,
                            null,
                            activity.viewModel.likesLiveData.value?.senderReaction,
                            state
                        )
                    }
                }
            }
            else -> {
                components.binding.likeCount.also {
                    val fileData = activity.fileDetails as FileData
                    // A null file id becomes an empty string before the FILE target type's
                    // reactions are opened.
                    activity.navigator.openReactions(fileData.id.orEmpty(), TargetTypeEnum.FILE.value)
                }
            }
        }
    }
}
