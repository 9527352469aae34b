/*
 * Routes LiveData changes to one of five reactions chosen by mode, casting the two constructor
 * values to what that mode needs. Mode 0 and the default act only when the ResultState equals
 * AutoResult or EmptyResult: mode 0 passes an attachment request to the view model, and the
 * default starts an image download. Mode 1 updates the homepage list, mode 2 sets up click locking
 * and mode 3 forwards single events.
 */
package app.channel.ui

import android.view.View
import androidx.lifecycle.Observer
import app.homepage.HomepageFragment
import com.quaranix.messenger.android.feature.channel.ChannelViewModel
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.views.AttachmentDocs
import com.quaranix.messenger.android.databinding.FragmentHomepageBinding
import app.analytics.ClickLockObserver
import app.analytics.ClickLockViewHolder
import app.analytics.SingleEventLiveData as SingleLiveEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.membership.SharingCallback
import app.sync.AutoResult
import app.sync.EmptyResult
import app.sync.ResultState

class ObserverAdapter(
    private val mode: Int,
    private val first: Any?,
    private val second: Any?,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val empty = EmptyResult
        val auto = AutoResult
        when (mode) {
            0 -> {
                val model = first as ChannelViewModel
                val att = second as AttachmentRequest
                val state = value as ResultState
                if (state == auto || state == empty) {
                    model.attachmentsFlow.j(att)
                }
            }
            1 -> {
                val binding = first as FragmentHomepageBinding
                val frag = second as HomepageFragment
                val widgets = value as List<*>
                // Shows the empty view only for an empty list; the list goes to the adapter either
                // way.
                if (widgets.isEmpty()) {
                    binding.emptyView.visibility = View.VISIBLE
                } else {
                    binding.emptyView.visibility = View.GONE
                }

                frag.adapter.value.z(widgets)
            }
            2 -> {
                val holder = first as ClickLockViewHolder<*, *>
                val array = second as List<Lifecycle.Event>
                val lifecycleOwner = value as LifecycleOwner?

                if (lifecycleOwner != null) {
                    ClickLockObserver(holder.clickLock, lifecycleOwner, array)
                } else {
                    holder.clickLock.active.set(true)
                }
            }
            3 -> {
                val wrapper = first as SingleLiveEvent<*>
                val compose = second as Observer<Any?>

                // The compare-and-set clears pending as it reads it. Each time pending is set,
                // only one value reaches the wrapped observer, and later values are dropped until
                // it is set again.
                if (wrapper.pending.compareAndSet(true, false)) {
                    compose.onChanged(value)
                }
            }
            else -> {
                val adapter = first as AttachmentDocs
                val att = second as Attachment
                val state = value as ResultState
                if (state == auto || state == empty) {
                    val fileSharingManager = adapter.fileSharingManager
                    ki.a_2.c0(
                        fileSharingManager.downloadImageFromServer(att, SharingCallback(fileSharingManager, att, 0)),
                        SubscriptionCallback(6)
                    )
                }

            }
        }
    }
}
