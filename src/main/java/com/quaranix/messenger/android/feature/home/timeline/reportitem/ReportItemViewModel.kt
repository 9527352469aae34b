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
import mx.u0_2
import repositories.TranslationsRepository
import kotlin.coroutines.CoroutineContext

/**
 * Sends a report for a post or a user identified by itemId, exposing progress and the outcome.
 */
class ReportItemViewModel(
    val timelineInteractor: TimelineRepository,
    val coroutineCtx: CoroutineContext,
    val commentsInteractor: CommentService,
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle
) : BaseViewModel(translationsRepository), CoroutineScope {

    val reportSuccess = MutableLiveData<Boolean>()
    val isSubmitting = MutableLiveData<Boolean>()
    /**
     * Without saved arguments the id is empty and the type falls back to a timeline item.
     */
    val itemId: String = savedStateHandle["itemId"] ?: ""
    val itemType: TargetTypeEnum = savedStateHandle["itemType"] ?: TargetTypeEnum.TIMELINE_ITEM

    val viewModelJob = Job()

    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + viewModelJob

    fun onReportPostSubmitted(message: String) {
        // Set before launching so the button disables at once and a double tap cannot send twice.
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
     * Success needs a response whose a.N() holds and whose a.M equals 201; a null response or any
     * other status, 200 included, reports failure. isSubmitting is never reset here.
     */
    private fun onReportResponse(reportResponse: u0_2<*>?) {
        reportSuccess.postValue(reportResponse?.let {
            it.a.N() && it.a.M == 201
        } ?: false)
    }
}
