/*
 * Holds six small actions behind one no-argument function and picks one by kind: 0 through 4, plus
 * a default for every other value. Each branch casts the two captured values to the types it
 * needs, so a kind paired with values of the wrong type throws ClassCastException instead of doing
 * nothing. Kinds 0, 4 and the default return Unit. Kind 1 returns the holder's lifecycle owner,
 * and kinds 2 and 3 return a newly inflated header binding.
 */
package app.sharereceiver

import android.content.Context
import android.view.LayoutInflater
import app.analytics.ClickLockViewHolder
import app.channel.SyncDirection
import com.quaranix.messenger.android.views.StoryHeaderView
import com.quaranix.messenger.android.views.TimelineHeaderView
import databinding.StoryHeaderBinding
import databinding.TimelineHeaderBinding
import qw.d_2
import views.ViewBinder

class ActionDispatcher(
            private val kind: Int,
            private val first: Any?,
            private val second: Any?,
) : () -> Any? {

            // kind selects the action; first and second are its two captured values.
            override fun invoke(): Any? {
                        when (kind) {
                                    0 -> {
                                                val viewState: SyncDirection = first as SyncDirection
                                                val adapter: ShareTargetAdapter = second as ShareTargetAdapter
                                                // With no bound item, the click handler is not
                                                // called at all.
                                                viewState.boundItem?.let { channel ->
                                                            adapter.channelClickHandler.onChannelSelected(channel)
                                                }

                                                return Unit
                                    }
                                    // The first value runs before the owner is read, so anything
                                    // it changes is already in place when the owner is returned.
                                    1 -> {
                                                (first as () -> Any?).invoke()

                                                val holder: ClickLockViewHolder<*> = (second as ClickLockViewHolder<*>)
                                                return holder.lifecycleOwner
                                    }
                                    2 -> {
                                                // Passing true attaches the inflated layout to the
                                                // header view, so the returned binding is already in
                                                // the view tree.
                                                return StoryHeaderBinding.inflate(LayoutInflater.from(first as Context), second as StoryHeaderView, true)
                                    }
                                    3 -> {
                                                return TimelineHeaderBinding.inflate(LayoutInflater.from(first as Context), second as TimelineHeaderView, true)
                                    }
                                    4 -> {
                                                // Null and false are treated alike: the action runs
                                                // only for an explicit true.
                                                if (true == (first as Boolean?)) {
                                                            (second as () -> Any?).invoke()
                                                }

                                                return Unit
                                    }

                                    else -> {
                                                val holder: d_2 = first as d_2
                                                val binder: ViewBinder<*> = (second as ViewBinder<*>)
                                                // The null check means the work here happens once;
                                                // later calls find the field filled and return
                                                // straight away.
                                                if (holder.b == null) {
                                                            holder.b = holder.a(binder)
                                                }

                                                return Unit
                                    }
                        }
            }
}
