package channeldetails

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.chat.model.Channel
import app.inject.InjectableActivity
import channelmembers.ChannelMembersAdapter
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.channel.details.ChannelDetailsViewModel
import com.quaranix.messenger.android.paging.UIPagedListState

/**
 * The details of a chat ([layout]; [detailsKind] 1: a one-to-one chat): its members in [adapter]
 * and the archive action. The subclass binds its views; this base feeds the members list and
 * closes the screen once the chat was left or archived.
 */
abstract class ChannelDetailsActivity(layout: Int, val detailsKind: Int) : InjectableActivity(layout, 30) {

    abstract val adapter: ChannelMembersAdapter
    abstract val viewModel: ChannelDetailsViewModel

    /** The chat as last stored (the empty one until it is read). */
    var channel: Channel = Channel.empty

    /** The members list went to [pagedListState] (loading, empty or shown). */
    open fun onPagedListStateChanged(pagedListState: UIPagedListState) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.members.observe(this) { adapter.submitList(it) }
        viewModel.channelLeft.observe(this) {
            setResult(RESULT_OK)
            finish()
        }
        viewModel.errors.observe(this) {
            // the handler keeps its last state: NONE after sign-in is no error
            if (it != app.error.ErrorType.NONE) android.widget.Toast.makeText(this, R.string.shared_snackbar_unknown_error, android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    /** Asks whether to archive the chat (it leaves the user's list) and does so when confirmed. */
    fun onArchiveClicked() {
        AlertDialog.Builder(this)
            .setTitle(R.string.messaging_channel_archive)
            .setMessage(R.string.messaging_channel_archive_confirmation)
            .setPositiveButton(R.string.shared_archive) { _, _ -> viewModel.leaveOrArchive() }
            .setNegativeButton(R.string.shared_cancel, null)
            .show()
    }
}
