package app.channel.ui

import androidx.work.WorkInfo
import android.content.ActivityNotFoundException
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.text.format.DateUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagedListAdapter
import app.chat.layout.Alignment
import app.files.getContentUri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import app.chat.layout.Flag
import app.chat.model.Contact
import app.prefs.ChannelMessageItem
import com.quaranix.messenger.android.io.persistence.data.Attachment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.MessageContactAttachment
import app.chat.model.SyncingState
import com.quaranix.messenger.android.feature.channel.EMPTY
import display.DisplayMode
import app.format.FormatUtils
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ItemChannelMessageBinding

/**
 * The messages of the chat shown by [activity], newest first as the message store pages them:
 * each with its text, its file, the time it was sent (or that it is still being sent), and the
 * sender's name on messages of others; the user's own messages sit on the right.
 */
class MessageAdapter(private val activity: ChannelActivity) :
    PagedListAdapter<MessageContactAttachment, MessageAdapter.MessageHolder>(DIFF) {

    /** Whether shown messages count as read (only while the syncer lists this chat as active). */
    var shouldAutoMarkAsRead: Boolean = false
        private set

    fun setShouldAutoMarkAsRead(value: Boolean) {
        shouldAutoMarkAsRead = value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageHolder =
        MessageHolder(ItemChannelMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: MessageHolder, position: Int) {
        val item = getItem(position) ?: return
        with(holder.binding) {
            val message = item.message
            val own = activity.contactUtils.isCurrentUser(message.contact)
            messageRow.gravity = if (own) Gravity.END else Gravity.START
            (bubble.layoutParams as LinearLayout.LayoutParams).gravity = if (own) Gravity.END else Gravity.START
            senderName.text = item.contact?.displayName
            // Messages are grouped by sender and day: the name stands on the first (oldest) message
            // of a run, the one below it in this newest-first list being another sender's or day's.
            val older = if (position + 1 < itemCount) getItem(position + 1) else null
            val mode = activity.viewModel.getDisplayMode(item, older ?: MessageContactAttachment.EMPTY)
            senderName.visibility = if (own || item.contact == null || mode != DisplayMode.AuthorAndStatus) View.GONE else View.VISIBLE
            // a message comes as one row per attachment and one for its text: the text stands on its own row
            val text = if (message.deleted) root.context.getString(if (own) R.string.messaging_outgoing_deleted_message else R.string.messaging_incoming_deleted_message) else message.message.takeIf { item.attachment == null }
            messageText.text = text
            messageText.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
            val attachment = item.attachment
            attachmentName.visibility = if (attachment == null) View.GONE else View.VISIBLE
            attachmentName.text = attachment?.displayName ?: attachment?.name
            attachmentName.setOnClickListener(
                if (attachment == null) null else View.OnClickListener {
                    val url = attachment.downloadUrl ?: return@OnClickListener
                    val absolute = FormatUtils.resolveUrl(url, activity.sharedPrefs.getHost())
                    if (attachment.mimeType?.startsWith("audio/") == true) {
                        togglePlayback(absolute)
                    } else if (attachment.mimeType?.startsWith("image/") == true) {
                        activity.navigator.openImageUrl(absolute, attachment.mimeType)
                    } else {
                        openOffline(attachment)
                    }
                }
            )
            // A long press on a message the server holds offers to answer it (the reply bar opens).
            root.isActivated = message.id == pressedMessageId
            root.setOnLongClickListener {
                if (message.serverId == null) return@setOnLongClickListener false
                pressedMessageId = message.id
                notifyItemChanged(holder.bindingAdapterPosition)
                showMessageActions(item, own)
                true
            }
            messageTime.text = when (message.syncingState) {
                SyncingState.SENDING -> root.context.getString(R.string.messaging_message_sending)
                SyncingState.NOT_DELIVERED -> root.context.getString(R.string.messaging_message_not_delivered)
                else -> DateUtils.formatDateTime(root.context, message.created, DateUtils.FORMAT_SHOW_TIME)
            }
        }
    }

    /** Plays the audio messages (voice messages); one at a time, released with the screen. */
    private var player: MediaPlayer? = null
    private var playingUrl: String? = null
    private var prepared = false

    init {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) = stopPlayback()
        })
    }

    /**
     * A tap on an audio message: plays it from the server (as the signed-in user), pauses it when
     * it is the one playing, resumes it when it is the one paused.
     */
    private fun togglePlayback(url: String) {
        val current = player
        if (current != null && playingUrl == url) {
            if (current.isPlaying) current.pause() else if (prepared) current.start()
            return
        }
        stopPlayback()
        val headers = mapOf("Authorization" to "Bearer ${activity.sharedPrefs.getAccessToken()}")
        player = MediaPlayer().apply {
            try {
                setDataSource(activity, Uri.parse(url), headers)
                setOnPreparedListener { prepared = true; it.start() }
                setOnCompletionListener { stopPlayback() }
                setOnErrorListener { _, _, _ ->
                    stopPlayback()
                    activity.showMessage(R.string.shared_snackbar_unknown_error)
                    true
                }
                prepareAsync()
            } catch (e: Exception) {
                release()
                player = null
                activity.showMessage(R.string.shared_snackbar_unknown_error)
                return
            }
        }
        playingUrl = url
    }

    private fun stopPlayback() {
        player?.release()
        player = null
        playingUrl = null
        prepared = false
    }

    /**
     * A tap on a file: the file-transfer worker downloads it from the server (as the signed-in
     * user) into the app's cache, then it opens with an app that shows files of its type.
     */
    private fun openOffline(attachment: Attachment) {
        val transfers = activity.messageTextWatcher.attachmentRepository
        transfers.enqueueUpload(attachment).observe(activity) { info ->
            when (info?.state) {
                WorkInfo.State.SUCCEEDED -> open(File(transfers.getCacheFilePath(attachment)), attachment.mimeType)
                WorkInfo.State.FAILED -> activity.showMessage(R.string.shared_snackbar_unknown_error)
                else -> Unit
            }
        }
    }

    private fun open(file: File, mimeType: String?) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
                .setDataAndType(getContentUri(activity, Uri.fromFile(file)), mimeType ?: "*/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            activity.showMessage(R.string.shared_snackbar_unknown_error)
        }
    }

    /** The message whose actions are open (its row is marked), or null. */
    private var pressedMessageId: String? = null

    /** The actions dialog was closed or cancelled: the pressed message is no longer marked. */
    fun onDialogDismissed() {
        if (pressedMessageId != null) {
            pressedMessageId = null
            notifyDataSetChanged()
        }
    }

    /** The actions on a chat message: answer it. */
    private fun showMessageActions(item: MessageContactAttachment, own: Boolean) {
        // the own messages can also be deleted
        val deletable = own && !item.message.deleted
        AlertDialog.Builder(activity)
            .setItems(listOfNotNull(activity.getString(R.string.comment_reply), activity.getString(R.string.shared_delete).takeIf { deletable }).toTypedArray()) { dialog, which ->
                if (which == 1) {
                    dialog.dismiss()
                    confirmDelete(item.message.serverId ?: return@setItems)
                    return@setItems
                }
                activity.viewModel.prepareMessageState(
                    true,
                    ChannelMessageItem(
                        message = item.message,
                        contact = item.contact ?: Contact.EMPTY,
                        isBeginningOf = Flag(true),
                        isEndOf = Flag(true),
                        alignment = if (own) Alignment.RIGHT else Alignment.LEFT,
                        attachment = item.attachment ?: Attachment.EMPTY,
                    )
                )
                activity.binding.chatBox.requestFocus()
                dialog.dismiss()
            }
            .setOnCancelListener(DialogCancelHandler(activity))
            .setOnDismissListener(DialogDismissHandler(activity))
            .show()
    }

    /** Asks before the message [serverId] is deleted on the server. */
    private fun confirmDelete(serverId: String) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.messaging_delete_message_question)
            .setPositiveButton(R.string.shared_delete) { _, _ -> activity.viewModel.deleteMessage(serverId) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    class MessageHolder(val binding: ItemChannelMessageBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<MessageContactAttachment>() {
            override fun areItemsTheSame(oldItem: MessageContactAttachment, newItem: MessageContactAttachment): Boolean =
                oldItem.message.id == newItem.message.id && oldItem.attachment?.id == newItem.attachment?.id

            override fun areContentsTheSame(oldItem: MessageContactAttachment, newItem: MessageContactAttachment): Boolean =
                oldItem == newItem
        }
    }
}
