/*
 * Shows the notifications as a paged list. The paged adapter asks for each row with getItem, which
 * can return null when the row is not loaded yet. DIFF compares rows by id, and then by equals, so
 * only rows that changed get bound again. Each bound row also gets a click listener, which finds
 * the row's NotificationsFragment and passes the notification to its view model.
 */
package app.notifications

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.NotificationEntity
import app.views.bind.formatDate
import com.quaranix.messenger.android.databinding.AdapterItemNotificationBinding

/**
 * The rows of the notifications list: who did what (the notification's excerpt), when, unread
 * ones in bold. A tap hands the notification to the list's fragment, which opens its target.
 */
class NotificationsAdapter : PagedListAdapter<NotificationEntity, NotificationsAdapter.NotificationHolder>(DIFF) {

    class NotificationHolder(val binding: AdapterItemNotificationBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationHolder =
        NotificationHolder(AdapterItemNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: NotificationHolder, position: Int) {
        val binding = holder.binding
        /**
         * A null item means the row has no data yet, so the holder is left as it was last bound.
         */
        val notification = getItem(position) ?: return
        binding.notificationAuthor.text = notification.author?.displayName.orEmpty()
        /**
         * When there is no excerpt, the non-null arguments are joined with spaces: s1 "Ann", s2
         * null, s3 "liked" gives "Ann liked", and all four null gives "".
         */
        binding.notificationText.text = notification.excerpt
            ?: listOfNotNull(
                notification.messageArguments?.s1,
                notification.messageArguments?.s2,
                notification.messageArguments?.s3,
                notification.messageArguments?.s4,
            ).joinToString(" ")
        binding.notificationDate.text = notification.created.formatDate()
        /**
         * Both typefaces are set every time because holders are reused; without the NORMAL branch,
         * a reused holder could stay bold.
         */
        binding.notificationText.setTypeface(null, if (notification.clicked) Typeface.NORMAL else Typeface.BOLD)
        binding.root.setOnClickListener { view ->
            val fragment = runCatching { FragmentManager.findFragment<NotificationsFragment>(view) }.getOrNull()
            fragment?.viewModel?.onNotificationClicked(notification)
        }
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<NotificationEntity>() {
            override fun areItemsTheSame(oldItem: NotificationEntity, newItem: NotificationEntity) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: NotificationEntity, newItem: NotificationEntity) = oldItem == newItem
        }
    }
}
