/*
 * Holds the state of the likes list for one target, read from the saved-state keys "key_id" and
 * "key_type". The paged list is built from the repository's source for that target, with a
 * boundary callback that is given this view model. When the view model is created it starts one
 * refresh in its own coroutine scope. The job behind that scope is cancelled in onCleared, and the
 * texts come from BaseViewModel's liveText.
 */
package com.quaranix.messenger.android.feature.likes

import androidx.lifecycle.SavedStateHandle
import androidx.paging.LivePagedListBuilder
import app.base2.BaseViewModel
import app.base2.FeatureFlags
import com.quaranix.beats.engage.android.R
import app.repository.LikeRepository
import app.data.TranslationsRepository
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.chat.model.LikeTarget
import paging.LikesBoundaryCallback

class ReactionsViewModel @Inject constructor(
    private val coroutineCtx: CoroutineContext,
    val repository: LikeRepository,
    featureManager: FeatureFlags,
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle
) : BaseViewModel(translationsRepository), CoroutineScope {

    /**
     * Parent of every coroutine launched in this scope, because coroutineContext adds it to the
     * injected context; cancelling it in onCleared stops them all.
     */
    val job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx.plus(job)

    val targetId: String = savedStateHandle["key_id"] ?: ""
    val targetType: String = savedStateHandle["key_type"] ?: ""
    val target = LikeTarget(targetId, targetType)

    // Likes of the target, newest first, loaded in pages of 20
    val reactionsPagedList = LivePagedListBuilder(repository.getAppLikes(targetId, targetType), 20)
        .setBoundaryCallback(LikesBoundaryCallback(this))
        .build()

    init {
        launch {
            // runCatching swallows any failure of the refresh, so an error neither crashes the app
            // nor cancels the parent job.
            runCatching { repository.refreshLikes(target) }
        }
    }

    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

    val subtitle = liveText(R.string.shared_no_permission_subtitle)

    /** The text [resId] in the user's language (the likes sheet's title). */
    fun titleFor(resId: Int) = liveText(resId)

    /** The message shown when a liker's profile can't be opened. */
    val errorMessage = liveText(R.string.shared_something_went_wrong)
}
