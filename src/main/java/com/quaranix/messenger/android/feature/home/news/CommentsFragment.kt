package com.quaranix.messenger.android.feature.home.news

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import app.blog.SubscribableTarget as CommentDraft
import app.blog.CommentListItem
import app.blog.CommentsAdapter
import app.blog.CommentsBindingUpdater
import app.blog.CommentsEventHandler
import app.blog.CommentsObserver
import app.blog.ItemSelectionListener
import app.blog.MessageSink
import app.blog.NewsEventListener
import app.blog.ResultListener
import app.blog.ServiceCallback
import app.blog.emptyCommentable
import app.channel.ui.DismissFileUploadListener
import app.channel.ui.UploadAttachmentAdapter
import channel.UploadListener
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.FragmentCommentsBinding
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import app.base2.AppNavigator
import app.base2.FeatureFlags
import app.chat.model.FileUpload
import app.chat.model.Sender
import app.chat.model.TimelineItem
import app.decorations.GridLayoutSpec
import app.di.ComposerFactory
import app.di.ExecutorFactory
import app.di.ViewModelFactoryProvider
import app.inject.ClickDispatcher
import app.inject.InjectableFragment
import app.comments.SubCommentsDispatcher
import app.logging.Logger
import app.membership.TextListener
import app.prefs.SharedPrefsStorage
import app.timeline.AuthorClickListener
import app.analytics.dpToPx
import app.views.bind.showToast
import app.views.bind.viewBinding
import java.io.File
import javax.inject.Inject

/**
 * The comments of one item (an article, a timeline item, a wiki article or a file), shown below
 * it: the item's social bar, the comments as a paged list, new comments arriving live, and the
 * input box with the files picked for the next comment. The host hands it the item
 * ([commentable]).
 */
class CommentsFragment : InjectableFragment(R.layout.fragment_comments, 13),
    TextListener,
    UploadListener,
    AuthorClickListener,
    ItemSelectionListener,
    MessageSink,
    ResultListener,
    NewsEventListener,
    ServiceCallback,
    DismissFileUploadListener {

    @Inject
    lateinit var uploadManager: ViewModelFactoryProvider

    @Inject
    lateinit var mediaLoader: ComposerFactory

    @Inject
    lateinit var linkPreviewer: ExecutorFactory

    @Inject
    lateinit var sharedPrefsStorage: SharedPrefsStorage

    @Inject
    lateinit var featureManager: FeatureFlags

    var initialized = false

    private lateinit var pickMedia: ActivityResultLauncher<PickVisualMediaRequest>
    /**
     * Each list gets its own layout manager, because a LinearLayoutManager can be attached to only
     * one RecyclerView.
     */
    private val linearLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
    }

    /** The strip of files picked for the next comment. */
    val commentsAdapter: UploadAttachmentAdapter by lazy {
        uploadManager.createViewModelFactory(this, viewLifecycleOwner)
    }

    /** The newest comment comes first, at the bottom, next to the input box. */
    val pagedLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, true)
    }

    /** The comments. */
    val pagedAdapter: CommentsAdapter by lazy {
        mediaLoader.create(this, this, this, viewLifecycleOwner, this, this, this, GridLayoutSpec(dpToPx(2), 0, true))
    }

    /** Suggests people while "@name" is typed into the input box. */
    val mentionPresenter by lazy { linkPreviewer.create(requireContext(), viewLifecycleOwner) }

    val viewModel: CommentsViewModel by viewModels()

    /**
     * Created lazily on the main looper, so any work posted through it runs on the UI thread.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /** Told the item's comment count whenever a comment comes or goes. */
    var uploadHandler: (Int) -> Unit = {}

    /** The comments shown now. */
    val comments: List<CommentListItem>?
        get() = pagedAdapter.currentList

    var commentable: CommentDraft = emptyCommentable()
        set(value) {
            // Reloads only when the draft actually changes, so assigning an equal value never
            // triggers a second load of the same commentable.
            if (field != value) {
                field = value
                viewModel.loadCommentable(value)
            }
        }

    val binding by viewBinding(FragmentCommentsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registered in onViewCreated so pickMedia is initialized before openGallery can use it. A
        // dismissed picker returns null and adds nothing.
        pickMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                viewModel.addImage(true, uri)
            }
        }
        viewModel.loadCommentable(commentable)

        with(binding) {
            with(inputBox.binding.attachmentUploadsRecyclerView) {
                layoutManager = linearLayoutManager
                adapter = commentsAdapter
                addItemDecoration(
                    GridLayoutSpec(
                        dpToPx(4),
                        0,
                        true
                    )
                )
            }

            with(commentList) {
                layoutManager = pagedLayoutManager
                adapter = pagedAdapter
            }

            // Reply links need the comment-on-comment feature; attachments of comments are shown.
            pagedAdapter.apply {
                showTranslations = featureManager.isCommentOnCommentAvailable
                showAttachments = false
            }

            inputBox.onInputBoxListener = this@CommentsFragment
            inputBox.sendButtonClickHandler = SubCommentsDispatcher(3, this@CommentsFragment, this)

            scrollToBottomOverlay.setOnClickListener(ClickDispatcher(this, 17))

            // Upload changes are rendered as they come.
            viewModel.uploads
                .observe(viewLifecycleOwner, Observer(CommentsObserver(this@CommentsFragment, this, 1)))

            // Repeated emissions of the same comments value are filtered out before they reach the
            // observer.
            viewModel.hasErrorLive.distinctUntilChanged()
                .observe(viewLifecycleOwner, Observer(CommentsObserver(this@CommentsFragment, this, 2)))

            viewModel.lockedLive.observe(viewLifecycleOwner, Observer(CommentsObserver(this@CommentsFragment, this, 3)))
            viewModel.likeEvents.observe(viewLifecycleOwner, Observer(CommentsEventHandler(this@CommentsFragment, 1)))
            viewModel.commentsLive.observe(viewLifecycleOwner, Observer(CommentsBindingUpdater(this, 3)))
            viewModel.canPostLive.observe(viewLifecycleOwner, Observer(CommentsObserver(this@CommentsFragment, this, 0)))
            viewModel.canPostLive.observe(viewLifecycleOwner, Observer(CommentsBindingUpdater(this, 5)))
            viewModel.commentsLiveData.observe(viewLifecycleOwner, Observer(CommentsBindingUpdater(this, 1)))
            viewModel.lockedMessage.observe(viewLifecycleOwner, Observer(CommentsBindingUpdater(this, 0)))
            CommentsEventHandler(this@CommentsFragment, 0).invoke(true)
        }
    }

    /** The lazy layout managers outlive the view: freed from its lists, a new view can take them. */
    override fun onDestroyView() {
        binding.inputBox.binding.attachmentUploadsRecyclerView.layoutManager = null
        binding.commentList.layoutManager = null
        super.onDestroyView()
    }

    /**
     * Clears both the typed text and the staged items, so the input box and the uploads start
     * empty together.
     */
    fun resetInput() {
        binding.inputBox.message = ""
        viewModel.clearItems()
    }

    /** The comments of [item] are shown (a timeline item's detail screen). */
    fun setCommentable(item: TimelineItem) {
        commentable = item
    }

    /** Shows the item's like count [likes] in its social bar. */
    fun setLikes(likes: LikeCountResponse) {
        binding.socialComponents.likeCount = likes.count
    }

    /** Shows who liked or reacted to the item; [fromCount] when the count was tapped. */
    @Suppress("UNUSED_PARAMETER")
    fun showLikeDetails(likes: LikeCountResponse, fromCount: Boolean) {
        val item = commentable
        if (item.id.isNotBlank()) AppNavigator.showLikesDialogInFragment(this, item.targetType, item.id)
    }

    /** Opens the share screen of timeline item [item]. */
    fun showShare(item: TimelineItem) {
        navigator.openShareItem(item.id, item.targetType.value)
    }

    /** A comment was sent: the input starts empty and the list shows the newest comment. */
    fun onCommentSent() {
        resetInput()
        handler.post { binding.commentList.scrollToPosition(0) }
    }

    /** The item's comments are locked: nothing was sent. */
    fun showFreezeCommentIssue() {
        requireContext().showToast(R.string.comments_locked_send)
    }

    override fun onItemClicked(comment: CommentListItem) {
        viewModel.translateComment(comment)
    }

    override fun onItemSelected(comment: CommentListItem, text: String?) {
        viewModel.likeComment(comment, text)
    }

    override fun onSenderSelected(sender: Sender) {
        // An exception while opening the sender is caught here, so it does not propagate to the
        // caller.
        try {
            navigator.openSender(sender)
        } catch (e: Exception) {
            viewModel.errorHandler.handleError(e)
        }
    }

    override fun onUploadClick(upload: FileUpload) {
        viewModel.removeUpload(upload)
    }

    /**
     * Every argument may be null, including both permission flags when their LiveData has not
     * emitted yet.
     */
    override fun onSuccess(commentRow: CommentListItem?) {
        navigator.openCommentDetails(
            commentRow?.comment?.id,
            viewModel.commentsLiveData.value,
            viewModel.commentsEnabledLiveData.value,
            commentRow?.sender?.slug,
            commentRow?.sender?.id
        )
    }

    /**
     * Opens replies with the same nullable id and permission flags as the details screen, but
     * without sender information.
     */
    override fun onFailure(commentRow: CommentListItem?) {
        navigator.openReplies(
            commentRow?.comment?.id,
            viewModel.commentsLiveData.value,
            viewModel.commentsEnabledLiveData.value,
        )
    }

    override fun onContentSelected(uri: Uri) {
        viewModel.addUpload(uri)
    }

    /** An attachment of a comment was tapped: [first] is its address, [second] its name. */
    override fun onResult(first: String, second: String) {
        navigator.download(first, second)
    }

    override fun openFilePicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.type = "*/*"
        @Suppress("DEPRECATION")
        startActivityForResult(intent, REQCODE_FETCH_FILES)
    }

    override fun openGallery() {
        pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
    }

    override fun openCamera() {
        val photo = File(requireContext().cacheDir, "comment-photo-${System.currentTimeMillis()}.jpg")
        cameraFile = photo
        val uri = app.files.getContentUri(requireContext(), Uri.fromFile(photo))
        @Suppress("DEPRECATION")
        startActivityForResult(Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE).putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri), REQCODE_CLICK_IMAGE)
    }

    /** The file the camera writes the photo into, while it is open. */
    private var cameraFile: File? = null

    /**
     * A failure to open the link is passed to the view model's error handler instead of
     * propagating.
     */
    override fun onText(url: String) {
        try {
            urlNavigator.openUrl(url)
        } catch (e: Exception) {
            viewModel.errorHandler.handleError(e)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results that are not OK, and request codes not listed here, go to the superclass
        // unchanged.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // The camera wrote the photo into the file handed to it.
                REQCODE_CLICK_IMAGE -> cameraFile?.let {
                    try {
                        viewModel.addImage(true, Uri.fromFile(it))
                    } catch (e: Exception) {
                        Logger.e("Uri could not be parsed")
                    }
                }
                REQCODE_FETCH_FILES -> if (data != null) {
                    // A multi-select result arrives in clipData and a single pick in data. A
                    // missing clipData counts as zero items, so the single-URI branch handles it.
                    val itemCount = data.clipData?.itemCount ?: 0
                    if (itemCount > 0) {
                        data.clipData?.let {
                            // Each picked item is added as its own upload, in the order the picker
                            // returned them.
                            for (i in 0 until itemCount) {
                                viewModel.addUpload(it.getItemAt(i).uri)
                            }
                        }
                    } else {
                        // Reached when clipData is absent or empty. A null data URI adds nothing.
                        data.data?.let { uri ->
                            viewModel.addUpload(uri)
                        }
                    }
                }
                else -> @Suppress("DEPRECATION") super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun displayMessage(message: String) {
        viewModel.deleteComment(message)
    }

    /**
     * These request codes must stay distinct from each other. onActivityResult routes each result
     * by exact match.
     */
    private companion object {
        const val REQCODE_CLICK_IMAGE = 1012
        const val REQCODE_FETCH_FILES = 1013
    }
}
