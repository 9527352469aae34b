/*
 * Supplies one folder's paged contents and its screen texts to the documents app UI. The folder
 * and sender come from saved state and seed a single identifier LiveData. That LiveData feeds two
 * paged streams: folderContents asks the repository directly, and documents goes through
 * distinctUntilChanged and DocumentsPagedListFunction. Coroutines launched in this scope run on
 * the injected context under a SupervisorJob that onCleared cancels.
 */
package com.quaranix.messenger.android.feature.apps.documents

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import androidx.paging.PagedList
import app.documents.DocumentsPagedListFunction
import app.base2.BaseViewModel
import app.documents.DocumentsFileIdentifier
import app.analytics.SingleEventLiveData
import app.state.LoadState
import com.quaranix.beats.engage.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import data.DocumentsAppRepository
import app.data.TranslationsRepository
import kotlin.coroutines.CoroutineContext

class DocumentsAppViewModel(
    val documentsAppRepository: DocumentsAppRepository,
    val coroutineCtx: CoroutineContext,
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle
): BaseViewModel(translationsRepository), CoroutineScope {

    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx.plus(job)

    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

    private val rootFolderId = savedStateHandle.get<String>("rootFolderId") ?: ""
    private val senderId = savedStateHandle.get<String>("senderId") ?: ""

    val folderTitle = savedStateHandle.get<String>("documentAppFolderName") ?: ""
    /**
     * Both flags default to true when their key is absent from saved state.
     */
    val isRoot = savedStateHandle.get<Boolean>("documentAppRoot") ?: true
    val showAuthor = savedStateHandle.get<Boolean>("documentAppShowAuthor") ?: true

    val uiState = SingleEventLiveData<LoadState>()

    private val folderLiveData = MutableLiveData<DocumentsFileIdentifier>().apply {
        value = DocumentsFileIdentifier(senderId, rootFolderId)
    }

    /**
     * switchMap calls the repository only once the result has an active observer; every page,
     * including the first, asks for 10 items, and more are loaded when within 1 item of the end.
     */
    val folderContents = folderLiveData.switchMap { identifier -> val senderId = identifier.senderId; val folderId = identifier.fileId
        documentsAppRepository.getAppContent(
            senderId, folderId,
            PagedList.Config.Builder()
                .setInitialLoadSizeHint(10)
                .setPageSize(10)
                .setPrefetchDistance(1)
                .build()
        )
    }

    val pagingConfig =
        PagedList.Config.Builder()
            .setInitialLoadSizeHint(10)
            .setPageSize(10)
            .setPrefetchDistance(1)
            .build()

    /**
     * Passes on an identifier only when it differs by equals from the last one, so a repeated
     * folder does not rebuild the list.
     */
    private val documentsRequest = folderLiveData.distinctUntilChanged()

    val documents = documentsRequest.switchMap(DocumentsPagedListFunction(this))

    val emptyStateText = liveText(R.string.files_empty_state_state)

    val goBackText = liveText(R.string.shared_go_back)

}
