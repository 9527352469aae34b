/*
 * Binds an audio attachment message to an AudioPlayerView. On each bind it resets the player,
 * shows the attachment, formats its size, tints the controls by alignment and sets the click and
 * seek listeners. Upload state comes as a LiveData from the AttachmentRepository, and two
 * observers on it switch the download, progress and failed controls. Both observers are removed
 * from the previous LiveData before the new one is observed, so a recycled holder follows only its
 * current attachment. The holder also follows the owner's lifecycle: ON_CREATE installs a fresh
 * job, ON_STOP and ON_DESTROY stop and reset the player, and ON_DESTROY cancels coroutines
 * launched on the holder.
 */
package app.channel.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import image2.ImageLoader
import app.list.MessageItem
import app.membership.TextListener
import app.chat.layout.Alignment
import app.prefs.ChannelMessageItem
import app.sync.AttachmentRepository
import app.sync.OpenEvent
import app.sync.ReconnectEvent
import app.sync.SocketEvent
import app.time.TimeRenderer
import app.util.getColorCompat
import app.views.bind.AudioPlayerView
import app.views.bind.MimeTypeUtils
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import java.text.DecimalFormat
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class AudioMessageViewHolder(
    val context: Context,
    onAvatarClicked: TranslateClickListener,
    val fileTransferManager: AttachmentRepository,
    val lifecycleOwner: LifecycleOwner,
    onLinkClicked: TextListener,
    imageLoader: ImageLoader,
    timeRenderer: TimeRenderer,
    channelType: ChannelType,
    val dispatcher: CoroutineContext,
) : MessageViewHolder(context, ContactImageHandler(onAvatarClicked, onLinkClicked, context, fileTransferManager, imageLoader, 0), timeRenderer, channelType),
    LifecycleObserver, CoroutineScope {

    /**
     * The getter reads job on every launch, so the job replaced in initialize() applies to later
     * coroutines.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher + job

    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    var playing = false

    var attachmentLiveData: LiveData<SocketEvent>? = null

    var job: CompletableJob = SupervisorJob()

    init {
        // LifecycleRegistry brings a new observer up to the owner's current state, so registering
        // an already created owner still delivers ON_CREATE and initialize().
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Shows the download button only for ReconnectEvent or OpenEvent, and hides it for any other
     * value, null included. Any value that arrives while the progress indicator is visible
     * replaces the indicator with the failed button.
     */
    val attachmentObserver = Observer<SocketEvent?> {
        val view = contentView as AudioPlayerView

        val downloadButtonVisibility = if (it is ReconnectEvent || it is OpenEvent) View.VISIBLE else View.GONE
        view.downloadButton.setVisibility(downloadButtonVisibility)

        if (view.downloadProgress.visibility == View.VISIBLE) {
            view.downloadProgress.visibility = View.GONE
            view.downloadFailedButton.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the progress indicator for the same two events that show the download button, and
     * hides it otherwise.
     */
    private val progressObserver = Observer<SocketEvent?> {
        val view = contentView as AudioPlayerView
        if (it is ReconnectEvent || it is OpenEvent) {
            view.downloadProgress.visibility = View.VISIBLE
        } else {
            view.downloadProgress.visibility = View.GONE
        }
    }

    override fun bind(item: MessageItem?) {
        val messageItem = item as ChannelMessageItem?
        super.bindMessage(messageItem)

        val view = contentView as AudioPlayerView

        // Resetting first keeps a recycled holder from holding the previous message's audio.
        view.mediaPlayer.reset()

        if (messageItem != null) {
            val attachment = messageItem.attachment
            if (attachment != null) {
                view.setAttachment(attachment)
            }
        }

        val current = currentItem
        if (current != null) {
            val attachment1 = current.attachment

            view.setAttachment(attachment1)
            // The old attachment's updates must stop reaching this view before the new LiveData is
            // observed.
            val lm = attachmentLiveData
            lm?.removeObserver(attachmentObserver)
            lm?.removeObserver(progressObserver)

            val observeUploadState = fileTransferManager.observeUploadState(attachment1)
            observeUploadState.observe(lifecycleOwner, attachmentObserver)
            // Kept so that the next bind can detach from it and isTerminalState can read its
            // value.
            attachmentLiveData = observeUploadState

            // This second observer is removed from the previous LiveData on the next bind.
            observeUploadState.observe(
                lifecycleOwner,
                progressObserver
            )

            val attachmentSize = attachment1.size
            // Human-readable size with 1024-based units
            view.messageData.text = if (attachmentSize != null) {
                // For 1536 bytes, log10(1536)/log10(1024) ≈ 1.06 truncates to 1, and 1536/1024 is
                // shown as "1.5 kB". For 500 bytes the group is 0, which gives "500 B". Zero or
                // negative sizes show "0", and a null size leaves the text null.
                if (attachmentSize <= 0L) {
                    "0"
                } else {
                    val units = listOf("B", "kB", "MB", "GB", "TB")
                    val bytes = attachmentSize.toDouble()
                    val digitGroups = (Math.log10(bytes) / Math.log10(1024.0)).toInt()
                    DecimalFormat("#,##0.#").format(bytes / Math.pow(1024.0, digitGroups.toDouble())) + " " + units[digitGroups]
                }
            } else {
                null
            }

            // Left-aligned messages use the action colour. Other messages use white, and the seek
            // bar progress is set to white after the tint.
            if (current.alignment == Alignment.LEFT) {
                applyTintColor(R.color.action_color)
            } else {
                applyTintColor(R.color.white)
                view.audioProgress.progressTintList = ColorStateList.valueOf(Color.WHITE)
            }

            view.downloadButton.setOnClickListener(AttachmentClickListener(this, current, 0))
            view.downloadFailedButton.setOnClickListener(AttachmentClickListener(this, current, 1))
            view.playButton.setOnClickListener(PlaybackClickListener(this, 0))
            view.pauseButton.setOnClickListener(PlaybackClickListener(this, 1))
        }

        // Set outside the current-item check, so the seek bar gets a listener even when nothing is
        // bound.
        view.audioProgress.setOnSeekBarChangeListener(AudioSeekBarListener(this))
    }

    fun saveAttachment(attachment: Attachment) {
        // Attachment.EMPTY is ignored. Any other attachment is applied on the main thread as a
        // child of job, so cancelling the job in clear() drops updates that are still pending.
        if (attachment != Attachment.EMPTY) {
            launch(Dispatchers.Main) {
                (contentView as AudioPlayerView).setAttachment(attachment)
            }
        }
    }

    /**
     * color is a colour resource id that is resolved through the context. Null backgrounds are
     * skipped instead of tinted.
     */
    fun applyTintColor(color: Int) {
        val view = contentView as AudioPlayerView

        view.messageData.setTextColor(context.getColorCompat(color))
        MimeTypeUtils.tintDrawable(color, context, view.audioProgress.thumb)
        MimeTypeUtils.tintDrawable(color, context, view.downloadProgress.indeterminateDrawable)
        view.downloadProgress.background?.let { MimeTypeUtils.tintDrawable(color, context, it) }
        view.downloadFailedButton.background?.let { MimeTypeUtils.tintDrawable(color, context, it) }
        view.audioProgress.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
        MimeTypeUtils.tintButton(view.playButton, color, context)
        MimeTypeUtils.tintButton(view.pauseButton, color, context)
        MimeTypeUtils.tintButton(view.downloadButton, color, context)
        MimeTypeUtils.tintButton(view.downloadFailedButton, color, context)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clear() {
        // Cancelling first stops pending saveAttachment updates before the player is stopped and
        // reset.
        job.cancel()

        val view = contentView as AudioPlayerView

        view.mediaPlayer.stop()
        view.mediaPlayer.reset()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initialize() {
        job = SupervisorJob()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {
        val view = contentView as AudioPlayerView

        view.mediaPlayer.stop()
        view.mediaPlayer.reset()
    }

    companion object {
        const val NONE = 0

        /**
         * True only when the current LiveData holds ReconnectEvent or OpenEvent. It is false
         * before any bind and before the first value arrives.
         */
        fun isTerminalState(holder: AudioMessageViewHolder): Boolean {
            val socketEvent = holder.attachmentLiveData?.value

            return socketEvent == ReconnectEvent || socketEvent == OpenEvent
        }
    }
}
