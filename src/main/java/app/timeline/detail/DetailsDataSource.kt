/*
 * Turns one input into a LiveData, with the behaviour picked by the action number. Action 0 maps a
 * timeline item id to the repository's item stream and drops repeated equal values. Action 1 maps
 * an entry to its like-count stream. Any other action maps an entry to a LiveData that a coroutine
 * fills later with content items followed by comments. Each branch casts p1, so the caller must
 * pass the type that its action expects.
 */
package app.timeline.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import app.chat.model.TimelineEntry
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsViewModel
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DetailsDataSource(private val viewModel: TimelineDetailsViewModel, private val action: Int) :
        (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (action) {
            0 -> {
                // The cast throws if the input is not a String.
                val timelineItemId = p1 as String
                return viewModel.timelineRepository.getTimelineItem(timelineItemId).distinctUntilChanged()
            }
            1 -> {
                val entry = p1 as TimelineEntry?
                val likeCount: LiveData<LikeCountResponse>
                if (entry != null) {
                    likeCount = viewModel.timelineRepository.getLikeCount(entry.item.id)
                } else {
                    // A null entry still gets a LiveData, and it already holds an empty response,
                    // so observers receive a value straight away.
                    val emptyLikeCount = MutableLiveData<LikeCountResponse>()
                    likeCount = emptyLikeCount
                    emptyLikeCount.value = LikeCountResponse()
                }
                return likeCount
            }
            else -> {
                val entry = p1 as TimelineEntry?
                lateinit var contentItems: List<Any>
                lateinit var commentItems: List<Any>
                val result = MutableLiveData<TimelineViewItem>()
                if (entry?.item?.itemType == TimelineItemType.POST) {
                    // The `!!` cannot fail here, because the check above only passes when entry is
                    // not null.
                    viewModel.loadPostDetails(entry!!.item)
                }
                val item = entry?.item
                if (item != null && !item.data.attachments.isNullOrEmpty()) {
                    viewModel.loadAttachments(item)
                }
                // Comments are loaded on the view model's IO context first, then content is built
                // on Dispatchers.Default; the list puts content before comments.
                viewModel.launch {
                    commentItems = withContext(viewModel.ioContext) { viewModel.loadComments(entry) }
                    contentItems = withContext(Dispatchers.Default) { viewModel.buildContentItems(entry) }
                    result.postValue(TimelineViewItem(entry, contentItems + commentItems))
                }
                // This LiveData is returned empty and receives its single value only when the
                // coroutine finishes.
                return result
            }
        }
    }
}
