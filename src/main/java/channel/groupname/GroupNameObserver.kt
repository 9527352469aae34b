/*
 * Observes data for GroupNameActivity; kind chooses whether incoming values are screen states or
 * list pages for the adapter. Loading shows progress, Idle hides it, and Done hides it and opens
 * the created channel.
 */
package channel.groupname

import androidx.lifecycle.Observer
import app.chat.model.Channel2
import com.quaranix.messenger.android.feature.createchannel.groupname.GroupNameActivity
import paging.ItemList

// kind selects the observed data: 0 = screen state, else = list page
class GroupNameObserver(
    private val activity: GroupNameActivity,
    private val kind: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as TimelineViewHolder?
                if (state != null) {
                    when (state) {
                        LikeLongClickListener.Loading -> {
                            activity.activityRef.showProgress()
                        }
                        is Done -> {
                            activity.activityRef.hideProgress()
                            // the empty default channel is not opened
                            if (Channel2.CREATOR.getInstance() != state.channel) {
                                activity.navigator.openChannel(state.channel, true)
                            }
                        }
                        LikeLongClickListener.Idle -> {
                            activity.activityRef.hideProgress()
                        }
                    }
                }
            }
            else -> {
                // A null or non-ItemList value fails this cast and throws instead of clearing the
                // list.
                activity.adapter.value.submitList(value as ItemList)
            }
        }
    }
}
