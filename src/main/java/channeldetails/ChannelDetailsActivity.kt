package channeldetails

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.chat.model.Channel
import app.chat.model.Contact
import app.inject.InjectableActivity
import app.repository.ChannelsDataSource
import channelmembers.ChannelMemberItem
import channelmembers.ChannelMembersAdapter
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.channel.details.ChannelDetailsViewModel
import com.quaranix.messenger.android.paging.UIPagedListState
import pagedlist.MembersPage

/**
 * The details of a chat ([layout]; [detailsKind] 1: a one-to-one chat, 0: a group, whose screen
 * is injected with its repository and name rule): its members in [adapter] and the archive and
 * leave actions. The subclass binds its views; this base feeds the members list and closes the
 * screen once the chat was left or archived.
 */
abstract class ChannelDetailsActivity(layout: Int, val detailsKind: Int) :
    InjectableActivity(layout, if (detailsKind == 0) 31 else 30) {

    abstract val adapter: ChannelMembersAdapter
    abstract val viewModel: ChannelDetailsViewModel

    /** The chats' repository (filled for the group screen). */
    lateinit var channelsRepository: ChannelsDataSource

    /** The chat as last stored (the empty one until it is read). */
    open var channel: Channel = Channel.empty

    private var members: List<Contact> = emptyList()
    private var admins: List<String> = emptyList()

    /** The members list went to [pagedListState] (loading, empty or shown). */
    open fun onPagedListStateChanged(pagedListState: UIPagedListState) = Unit

    /** The chat's members were read again ([members], admins marked); the list shows them. */
    open fun onMembersLoaded(members: MembersPage) {
        adapter.submitList(members)
    }

    /** Follows the view model: the members, the chat being left, errors. */
    open fun observeViewModel() {
        viewModel.members.observe(this) { contacts ->
            members = contacts
            onMembersLoaded(contacts.map { ChannelMemberItem(it, it.id in admins) })
        }
        viewModel.channel.observe(this) {
            // the group's name field starts with the stored name (as the layout's binding of the
            // chat's name would fill it); what the user typed stays
            findViewById<android.widget.EditText?>(R.id.channelGroupDetailsActivityTextInput)?.let { field ->
                if (field.text.isNullOrEmpty() && !it.name.isNullOrEmpty()) field.setText(it.name)
            }
            // the admin marks follow the stored chat
            if (it.admins.orEmpty() != admins) {
                admins = it.admins.orEmpty()
                onMembersLoaded(members.map { contact -> ChannelMemberItem(contact, contact.id in admins) })
            }
        }
        viewModel.channelLeft.observe(this) {
            setResult(RESULT_OK)
            finish()
        }
        viewModel.errors.observe(this) {
            // the handler keeps its last state: NONE after sign-in is no error
            if (it != app.error.ErrorType.NONE) android.widget.Toast.makeText(this, R.string.shared_snackbar_unknown_error, android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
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

    /** Asks whether to leave the group (the user is no longer a member) and does so when confirmed. */
    fun onLeaveClicked() {
        AlertDialog.Builder(this)
            .setTitle(R.string.messaging_channel_leave)
            .setMessage(R.string.messaging_channel_leave_confirmation)
            .setPositiveButton(R.string.shared_leave) { _, _ -> viewModel.leave() }
            .setNegativeButton(R.string.shared_cancel, null)
            .show()
    }
}
