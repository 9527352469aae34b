package com.quaranix.messenger.android.feature.sharereceiver

import android.content.ContentResolver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.UriHelper
import app.analytics.Uniqizer
import app.chat.UploadRepository
import app.chat.model.FileUpload
import app.sync.UploadManager
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import java.net.URI
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext

/**
 * All coroutines launched here run on dbDispatcher under one SupervisorJob, so a failing child
 * does not cancel its siblings.
 */
class ShareReceiverViewModel @Inject constructor(
    val attachmentDaoWrapper: UploadRepository,
    private val dbDispatcher: CoroutineContext,
    val fileUploader: UploadManager,
    val uniqizer: Uniqizer,
    private val uriHelper: UriHelper,
    val contentResolver: ContentResolver
) : ViewModel(), CoroutineScope {
    var sharedText: String? = null
    private var job: CompletableJob = SupervisorJob()

    public override val coroutineContext: CoroutineContext
        get() = dbDispatcher + job

    override fun onCleared() {
        // Cancelling stops all launched work; the fresh job lets later launches on this scope
        // still start.
        job.cancel()
        job = SupervisorJob()
    }

    val pendingUploads = linkedMapOf<String, FileUpload>()
    /**
     * Starts as an empty list rather than null, so readers always get a list.
     */
    val uris: MutableLiveData<List<URI>> = MutableLiveData<List<URI>>().apply { value = emptyList() }
    val loading = MutableLiveData<Boolean>().apply { value = false }
    val error = MutableLiveData<Any?>().apply { value = null }

    /**
     * Whether chats are listed to share into: false until the chat list has rows. The list's
     * section header shows only while it is true.
     */
    val channelsData = MutableLiveData<Boolean>().apply { value = false }

    /**
     * The chat to write into instead of the chosen one, when the share names one; null shares into
     * the chosen chat.
     */
    var targetChannelId: String? = null

}
