package app.blog

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.BaseListAdapter
import app.base2.FeatureFlags
import app.decorations.GridLayoutSpec
import app.membership.FileSharingManager
import app.membership.TextListener
import app.prefs.SharedPrefsStorage
import app.repository.TranslationsRepository
import app.sync.AttachmentRepository
import app.sync.CapabilityManager
import app.timeline.SenderClickHandler
import app.views.findLifecycleOwner
import contacts.selection.ItemViewHolder
import contacts.selection.MemberItem
import databinding.ItemCommentBinding
import image2.ImageLoader
import io.noties.markwon.Markwon

/**
 * List adapter for comment rows. Each row inflates its own nested attachments list with its own
 * AttachmentAdapter.
 */
class CommentsAdapter(
    private val imageLoader: ImageLoader,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val fileTransferManager: AttachmentRepository,
    private val previewManager: CapabilityManager,
    private val fileSharingManager: FileSharingManager,
    private val translationsRepository: TranslationsRepository,
    private val markwon: Markwon,
    private val featureManager: FeatureFlags,
    private val fragment: Fragment,
    private val linkClickedHandler: TextListener,
    private val onClickSender: SenderClickHandler,
    private val lifecycleOwner: LifecycleOwner,
    private val openImageHandler: OpenImageHandler,
    private val commentReplyClickHandler: CommentReplyClickHandler,
    private val onTranslateComment: ServiceCallback,
    private val attachmentsSpacingItemDecoration: GridLayoutSpec
) : BaseListAdapter(DIFF_CALLBACK, fragment) {

    init {
        // Stable ids let RecyclerView keep the view state and animations of each comment across
        // list updates.
        this.setHasStableIds(true)
    }

    /**
     * Both flags are copied into each holder only when it is created. Changing them later does not
     * affect holders that already exist.
     */
    var showTranslations: Boolean = false
    var showAttachments: Boolean = false

    override fun getItemId(position: Int): Long {
        // The id is the hash of the comment id, so two ids with the same hash collide. A row
        // without a comment id gets 0.
        return (this.differ.getItem(position) as CommentRow?)
            ?.comment?.id?.hashCode()?.toLong() ?: 0L
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder).bind(this.differ.getItem(position) as MemberItem?)
    }

    override fun onCreateViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemCommentBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).apply {
            v0(parent.findLifecycleOwner())
        }
        // The orientation argument 1 is vertical and the list is not reversed.
        LinearLayoutManager(this.fragment.K0(), 1, false).also {
            // initialize RecyclerView nested inside this binding
            binding.attachments.layoutManager = it
            // The decoration is added once per created holder, not on each bind, so spacing is not
            // applied twice.
            binding.attachments.addItemDecoration(this.attachmentsSpacingItemDecoration)
            binding.attachments.adapter = AttachmentAdapter(
                this.imageLoader,
                this.fileTransferManager,
                this.fileSharingManager,
                this.lifecycleOwner,
                this.previewManager,
                this.openImageHandler,
                this.featureManager
            )
        }
        return CommentViewHolder(
            binding,
            this.imageLoader,
            this.sharedPrefsStorage,
            this.markwon,
            this.linkClickedHandler,
            this.onClickSender,
            this.fragment,
            this.showTranslations,
            this.showAttachments,
            this.translationsRepository,
            this.commentReplyClickHandler,
            this.onTranslateComment,
            this.sharedPrefsStorage.getSocialReactions(),
            this.featureManager
        )
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as ItemViewHolder).onViewRecycled()
    }

    companion object {
        /**
         * A single shared diff callback is used for every adapter instance.
         */
        val DIFF_CALLBACK: ItemDiffCallback = ItemDiffCallback()
    }
}
