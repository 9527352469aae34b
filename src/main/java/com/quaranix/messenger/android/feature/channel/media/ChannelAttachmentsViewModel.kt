/*
 * Feeds the attachments screen. The channelId saved-state entry, or an empty string when it is
 * absent, is put once into a private LiveData, and switchMap turns that id into the repository's
 * attachment list; mediaTitle and emptyMessage are translated texts from liveText.
 */
package com.quaranix.messenger.android.feature.channel.media

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.switchMap
import com.quaranix.beats.engage.android.R
import javax.inject.Inject
import app.base2.BaseViewModel
import app.sync.AttachmentRepository
import app.data.TranslationsRepository

class ChannelAttachmentsViewModel @Inject constructor(
    val attachmentRepository: AttachmentRepository,
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle
) : BaseViewModel(translationsRepository) {
    val attachments = MutableLiveData<String>().let { channelId ->
        channelId.value = savedStateHandle.get<String>("channelId") ?: ""
        channelId.switchMap { attachmentRepository.getAttachments(it) }
    }
    val mediaTitle = liveText(R.string.messaging_channel_media)
    val emptyMessage = liveText(R.string.messaging_channel_no_media)
}
