/*
 * Sends the message typed on the report screen as a report on the item named in saved state by
 * "itemId" and "itemType", which default to an empty id and TIMELINE_ITEM. Each submit first sets
 * isSubmitting on the calling thread, then calls reportItem in a coroutine on the injected context
 * and passes the response to onReportResponse. onReportResponse posts the outcome to
 * reportSuccess, which the activity observes. Those coroutines are children of viewModelJob, so
 * clearing the view model cancels any request still running.
 */
package com.quaranix.messenger.android.feature.home.timeline.reportitem

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.base2.BaseViewModel
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import app.repository.CommentService
import app.repository.TimelineRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response
import app.data.TranslationsRepository
import kotlin.coroutines.CoroutineContext

class ReportItemViewModel(
    val timelineInteractor: TimelineRepository,
    val coroutineCtx: CoroutineContext,
    val commentsInteractor: CommentService,
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle
) : BaseViewModel(translationsRepository), CoroutineScope {

    val reportSuccess = MutableLiveData<Boolean>()
    val isSubmitting = MutableLiveData<Boolean>()
    val itemId: String = savedStateHandle["itemId"] ?: ""
    val itemType: TargetTypeEnum = savedStateHandle["itemType"] ?: TargetTypeEnum.TIMELINE_ITEM

    /**
     * This job is part of coroutineContext; cancelling it in onCleared stops pending requests, so
     * no result is posted after the screen is gone.
     */
    val viewModelJob = Job()

    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + viewModelJob

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

    fun onReportPostSubmitted(message: String) {
        // This uses setValue, so the method must be called on the main thread; the button then
        // disables before the request starts.
        isSubmitting.value = true
        launch {
            val response = reportPost(itemId, ReportRequestBody(message))
            onReportResponse(response)
        }
    }

    fun onReportUserSubmitted(message: String) {
        isSubmitting.value = true
        launch {
            val response = reportUser(itemId, ReportRequestBody(message))
            onReportResponse(response)
        }
    }

    /**
     * The item type sent is always the one from saved state; only the message changes from call to
     * call.
     */
    private suspend fun reportPost(itemId: String, body: ReportRequestBody): Response<*>? =
        commentsInteractor.reportItem(itemId, itemType, body)

    private suspend fun reportUser(itemId: String, body: ReportRequestBody): Response<*>? =
        commentsInteractor.reportItem(itemId, itemType, body)

    /**
     * Success needs a successful response whose code is 201; a null response or any
     * other status, 200 included, reports failure, after which the report can be sent again.
     */
    private fun onReportResponse(reportResponse: Response<*>?) {
        val success = reportResponse?.let {
            it.isSuccessful && it.code() == 201
        } ?: false
        // On success isSubmitting stays true, so the button keeps its loading state while the
        // activity finishes.
        if (!success) isSubmitting.postValue(false)
        reportSuccess.postValue(success)
    }
}
