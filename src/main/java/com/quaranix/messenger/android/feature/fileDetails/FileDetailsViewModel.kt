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
import app.mapping.ValueMapper
import app.base2.FeatureFlags
import app.repository.FileDetailsRepository
import app.repository.LikeRepository
import app.repository.SocialReactionsRepository
import fileDetails.FileData
import fileDetails.FileDetailsLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.CallbackDispatcher

class FileDetailsViewModel(
    private val fileDetailsRepository: FileDetailsRepository,
    private val likesRepository: LikeRepository,
    private val mixpanelManager: AnalyticsTracker,
    val featureManager: FeatureFlags,
    private val socialReactionsRepository: SocialReactionsRepository
) : ViewModel() {
    val fileDetailsSource = MutableLiveData<FileData>()
    /**
     * Each new FileData pushed into fileDetailsSource swaps the loader, so results for an earlier
     * file stop arriving.
     */
    val fileDetailsLiveData = fileDetailsSource.switchMap(FileDetailsLoader(this, 0))
    val commentsLiveData = MediatorLiveData<Any?>()

    /**
     * distinctUntilChanged keeps permissions and likes from reloading when the same details are
     * emitted again.
     */
    val permissionsLiveData = fileDetailsLiveData.distinctUntilChanged().map(ValueMapper(6))

    val likesLiveData = fileDetailsLiveData.distinctUntilChanged().switchMap(FileDetailsLoader(this, 1))

    fun bindDetails(file: FileData) {
        fileDetailsSource.value = file
        // Comments load only for files with a parent id; otherwise commentsLiveData never emits.
        if (file.parentId != null) {
            val source = fileDetailsRepository.loadComments(file.id)
                .asLiveData(viewModelScope.coroutineContext)
            // Each call adds a new source, so calling bindDetails twice for a file with a parent
            // leaves both sources attached.
            commentsLiveData.addSource(source, Observer(CallbackDispatcher(23, this, source)))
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
}
