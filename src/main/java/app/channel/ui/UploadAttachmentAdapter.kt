/*
 * Shows one row per pending upload, with its file name and a status text picked from its upload
 * state, and passes a tapped row's upload to the listener. submitList replaces the whole list and
 * rebinds every row. The single-argument constructor takes only the listener and passes null for
 * the other four values.
 */
package app.channel.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.FileUpload
import app.sync.CapabilityManager
import app.sync.UploadManager
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ItemUploadAttachmentBinding
import com.quaranix.messenger.android.io.model.UploadState
import image2.ImageLoader

/**
 * The strip of uploads that a chat message is still waiting for: each file's name and how far its
 * upload got; a tap goes to [listener].
 */
class UploadAttachmentAdapter(
    private val imageLoader: ImageLoader?,
    private val listener: DismissFileUploadListener,
    private val capabilityManager: CapabilityManager?,
    private val uploadManager: UploadManager?,
    private val lifecycleOwner: LifecycleOwner?,
) : RecyclerView.Adapter<UploadAttachmentAdapter.UploadHolder>() {

    /** The chat screen's strip: the screen takes the taps. */
    constructor(listener: TranslateClickListener) : this(null, listener, null, null, null)

    private var uploads: List<FileUpload> = emptyList()

    fun submitList(list: List<FileUpload>?) {
        // A null list becomes empty, so the strip shows no rows.
        uploads = list.orEmpty()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = uploads.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UploadHolder =
        UploadHolder(ItemUploadAttachmentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: UploadHolder, position: Int) {
        val upload = uploads[position]
        with(holder.binding) {
            fileName.text = upload.filename
            uploadStateText.setText(
                when (upload.uploadState) {
                    // A copied file counts as uploading, and any state not listed here shows as
                    // waiting.
                    UploadState.UPLOADING, UploadState.COPIED -> R.string.messaging_upload_uploading
                    UploadState.UPLOADED -> R.string.messaging_upload_done
                    UploadState.ERROR -> R.string.messaging_upload_failed
                    else -> R.string.messaging_upload_waiting
                }
            )
            // The upload captured at bind time is what the listener gets; since submitList rebinds
            // every row, it is the row's current upload.
            root.setOnClickListener { listener.onUploadClick(upload) }
        }
    }

    class UploadHolder(val binding: ItemUploadAttachmentBinding) : RecyclerView.ViewHolder(binding.root)
}
