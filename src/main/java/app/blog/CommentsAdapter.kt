/*
 * A paged RecyclerView adapter for comment rows. DIFF_CALLBACK compares pages, and each row is
 * bound through an ItemViewHolder. Every created holder gets its own nested attachments list.
 * Stable ids come from a map of comment ids that fills as rows are requested. showTranslations and
 * showAttachments are copied into a holder when it is created, so changing them later affects only
 * holders created afterwards.
 */
package app.blog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.paging.PagedListAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.FeatureFlags
import app.decorations.GridLayoutSpec
import app.membership.FileSharingManager
import app.membership.TextListener
import app.prefs.SharedPrefsStorage
import app.data.TranslationsRepository
import app.sync.AttachmentRepository
import app.sync.CapabilityManager
import app.timeline.AuthorClickListener as SenderClickHandler
import contacts.selection.ItemViewHolder
import contacts.selection.MemberItem
import com.quaranix.messenger.android.databinding.AdapterItemCommentBinding as ItemCommentBinding
import image2.ImageLoader
import io.noties.markwon.Markwon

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
    private val openImageHandler: ResultListener,
    private val commentReplyClickHandler: NewsEventListener,
    private val onTranslateComment: ServiceCallback,
    private val attachmentsSpacingItemDecoration: GridLayoutSpec
) : PagedListAdapter<CommentListItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Maps each comment id to the order in which getItemId first saw it. The map only grows, so an
     * id stays the same across list updates for as long as this adapter exists.
     */
    private val stableIds = HashMap<String, Long>()

    init {
        // This is done in init because setHasStableIds throws once the adapter has observers,
        // which happens when it is attached to a RecyclerView.
        this.setHasStableIds(true)
    }

    var showTranslations: Boolean = false
    var showAttachments: Boolean = false

    /** Whether the list is a comment's reply thread (the holders' reply context: showAttachments). */
    var isThreadView: Boolean
        get() = showAttachments
        set(value) {
            showAttachments = value
        }

    override fun getItemId(position: Int): Long {
        // Each comment id keeps a non-negative number of its own; a row without a comment id gets
        // a negative id from its position.
        return getItem(position)
            ?.comment?.id?.let { stableIds.getOrPut(it) { stableIds.size.toLong() } } ?: (-position - 1L)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item, such as a paged placeholder, leaves the holder unbound.
        getItem(position)?.let { (holder as ItemViewHolder).bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemCommentBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).apply {
            // Uses the parent's view-tree lifecycle owner, which is null if none is set on the
            // parent.
            lifecycleOwner = parent.findViewTreeLifecycleOwner()
        }
        // Orientation 1 means vertical and not reversed. Each holder gets a new layout manager and
        // attachment adapter, because a layout manager can belong to only one RecyclerView.
        LinearLayoutManager(this.fragment.requireContext(), 1, false).also {
            // initialize RecyclerView nested inside this binding
            binding.attachments.layoutManager = it
            // The same decoration instance is added to every nested attachments list.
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
        // The two flags and the reactions from getSocialReactions are read once, here at creation,
        // and are not read again on rebind.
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
        super.onViewRecycled(holder)
    }

    companion object {
        val DIFF_CALLBACK: ItemDiffCallback = ItemDiffCallback()
    }
}
