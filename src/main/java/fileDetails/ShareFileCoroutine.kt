/*
 * Runs as a suspend function given a coroutine scope and records feedback on a file. When the
 * feature manager reports reactions as enabled, it sends a reaction through the social reactions
 * repository. Otherwise the overwrite flag chooses between liking and unliking through the likes
 * repository.
 */
package fileDetails

import com.quaranix.messenger.android.feature.fileDetails.FileDetailsViewModel
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import kotlinx.coroutines.CoroutineScope

internal class ShareFileCoroutine(
    private val viewModel: FileDetailsViewModel,
    private val fileId: String,
    private val folderId: String,
    private val fileName: String,
    private val targetId: String,
    private val overwrite: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.featureManager.isReactionsEnabled()) {
            val repository = viewModel.socialReactionsRepository
            val targetType = TargetTypeEnum.FILE
            repository.react(fileId, folderId, targetType, fileName)
        } else {
            val repository = viewModel.likesRepository
            // True tracks an analytics event and then likes; false unlikes and tracks nothing.
            if (overwrite) {
                val targetType = TargetTypeEnum.FILE
                // Tracking runs before the like call, so the event has already been sent if the
                // like throws.
                viewModel.mixpanelManager.trackLike(fileName, targetType.value, folderId)
                repository.like(targetType, fileName, targetId)
            } else {
                val targetType = TargetTypeEnum.FILE
                repository.unlike(targetType, fileName, targetId)
            }
        }
    }
}
