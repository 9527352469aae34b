package com.quaranix.messenger.android.feature.fileDetails

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.data.ArticleResult
import app.data.ArticleError
import app.data.ArticleLoading
import app.data.ArticleSuccess
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import androidx.lifecycle.LiveData
import app.base2.FeatureFlags
import app.data.FileRepository as FileDetailsRepository
import app.repository.LikeRepository
import app.repository.SocialReactionsRepository
import fileDetails.FileData
import fileDetails.FileDetailsLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.persistence.dao.getFile
import app.persistence.dao.upsertFiles

class FileDetailsViewModel(
    val fileDetailsRepository: FileDetailsRepository,
    val likesRepository: LikeRepository,
    val mixpanelManager: AnalyticsTracker,
    val featureManager: FeatureFlags,
    val socialReactionsRepository: SocialReactionsRepository
) : ViewModel() {
    val fileDetailsSource = MutableLiveData<FileData>()
    /**
     * Each new FileData pushed into fileDetailsSource swaps the loader, so results for an earlier
     * file stop arriving.
     */
    @Suppress("UNCHECKED_CAST")
    val fileDetailsLiveData: LiveData<ArticleResult> = fileDetailsSource.switchMap { FileDetailsLoader(this, 0).invoke(it) as LiveData<ArticleResult>? }
    val commentsLiveData = MediatorLiveData<ArticleResult>()
    private var senderSource: LiveData<ArticleResult?>? = null

    /**
     * distinctUntilChanged keeps permissions and likes from reloading when the same details are
     * emitted again.
     */
    val permissionsLiveData = fileDetailsLiveData.distinctUntilChanged().map { (it?.content as? FileDetails)?.permissions }

    /** The shown file's comment count (0 until it has loaded). */
    val commentCountLiveData: LiveData<Int> = fileDetailsLiveData.map { (it?.content as? FileDetails)?.commentCount ?: 0 }

    @Suppress("UNCHECKED_CAST")
    val likesLiveData: LiveData<com.quaranix.messenger.android.io.model.receive.LikeCountResponse?> = fileDetailsLiveData.distinctUntilChanged().switchMap { FileDetailsLoader(this, 1).invoke(it) as LiveData<com.quaranix.messenger.android.io.model.receive.LikeCountResponse?>? }

    fun bindDetails(file: FileData) {
        fileDetailsSource.value = file
        senderSource?.let { commentsLiveData.removeSource(it) }
        senderSource = null
        // The sender section loads only for files with a parent id; otherwise commentsLiveData never
        // emits. It carries the sender of the loaded file (FileDetailsStateBinder shows it).
        if (file.parentId != null) {
            val source = fileDetailsLiveData.map { result -> fileSender(result) }
            // Each call replaces the earlier source, so only one source stays attached.
            senderSource = source
            commentsLiveData.addSource(source, Observer { sender -> sender?.let { commentsLiveData.value = it } })
        }
    }

    fun submitComment(
        targetId: String,
        senderId: String,
        subject: String?,
        content: String?,
        importantFlag: Boolean
    ) {
        // The submit runs on the IO dispatcher and is cancelled if the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            likesRepository.submit(targetId, senderId, subject, content, importantFlag)
        }
    }

    /**
     * The shown file's comment count changed to [count] (comments were added or removed): the
     * stored file keeps the new count.
     */
    suspend fun updateCommentCount(count: Int) {
        val fileId = fileDetailsSource.value?.id ?: return
        withContext(Dispatchers.IO) {
            val dao = fileDetailsRepository.fileDetailsDao
            dao.getFile(fileId)?.let { stored -> dao.upsertFiles(listOf(stored.copy(commentCount = count))) }
        }
    }

    /** The sender of the file that [result] loaded, in the same state (loading, loaded, failed). */
    private fun fileSender(result: ArticleResult?): ArticleResult? = when (result) {
        is ArticleSuccess -> ArticleSuccess((result.data as? FileDetails)?.sender?.toSender())
        is ArticleLoading -> ArticleLoading((result.data as? FileDetails)?.sender?.toSender())
        is ArticleError -> ArticleError(result.message, result.error, (result.data as? FileDetails)?.sender?.toSender())
        else -> result
    }
}
