package app.timeline

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.TimelineItem
import app.prefs.TimelineUIListItem
import app.search.SearchFilterViewHolder
import app.search.SearchFilterAdapter
import app.search.SearchFragment
import com.quaranix.messenger.android.databinding.FragmentSearchBinding
import com.quaranix.messenger.android.io.persistence.data.FilterDefaultIds
import likes.ui.LikeUIItem
import likes.ui.LikeViewHolder
import onboard.ChangePasswordFragment
import onboard.LoginFragment

/**
 * A tap that [kind] picks: 1 the "mark as read" header of a post row ([target] the row's item,
 * [payload] the row), 2 translate ([target] the row, [payload] its timeline item), 16 a liker of
 * the likes sheet ([target] its row, [payload] its item), 18 the password change's submit
 * ([target] its fragment), 20 the sign-in button ([target] its fragment), 25 a search filter row
 * ([target] the filters' adapter, [payload] the row), 26 the search field's clear button ([target]
 * the search screen's binding, [payload] the screen).
 */
class ActionClickListener(private val kind: Int, private val target: Any?, private val payload: Any?) : View.OnClickListener {
    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(v: View?) {
        when (kind) {
            1 -> (payload as PostTimelineItemViewHolder).onClickMarkAsReadHeader(target as TimelineUIListItem?)
            16 -> (target as LikeViewHolder).onClickSender.onLikeSent((payload as LikeUIItem).like.liker)
            18 -> (target as ChangePasswordFragment).submit()
            20 -> (target as LoginFragment).signIn()
            // Its filter toggles: choosing "all" clears the other filters, choosing another clears "all".
            25 -> {
                val adapter = target as SearchFilterAdapter
                val position = (payload as SearchFilterViewHolder).bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return
                val filter = adapter.filters[position]
                filter.selected = !filter.selected
                if (filter.selected) {
                    if (filter.id == FilterDefaultIds.ALL.name) {
                        adapter.deselectAllExcept(filter.id)
                    } else {
                        adapter.filters.filter { it.id == FilterDefaultIds.ALL.name }.forEach { it.selected = false }
                    }
                }
                adapter.notifyDataSetChanged()
            }
            // The search field and the search term are emptied.
            26 -> {
                (target as FragmentSearchBinding).searchInput.setText("")
                (payload as SearchFragment).viewModel.searchTerm.value = ""
            }
            else -> {
                val holder = target as PostTimelineItemViewHolder
                holder.onClickTranslate.onClick(payload as TimelineItem, holder)
            }
        }
    }
}
