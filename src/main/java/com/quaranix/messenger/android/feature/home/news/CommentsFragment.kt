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
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import blog.CommentDraft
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
import bind.SenderListener
import app.channel.ui.UploadAttachmentAdapter
import channel.UploadListener
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.FragmentCommentsBinding
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import app.base2.FeatureFlags
import core.openUrl
import app.di.ComposerFactory
import app.di.ExecutorFactory
import app.di.ViewModelFactoryProvider
import app.comments.SubCommentsDispatcher
import drafts.emptyCommentable
import files.normalizeImageUri
import files.resolveFile
import app.inject.ClickDispatcher
import app.inject.InjectableFragment
import app.logging.Logger
import mediapicker.MediaPickerBuilder
import app.membership.TextListener
import app.chat.model.Attachment2
import app.chat.model.Sender
import paging.GridLayoutSpec
import paging.PagedListBinder
import permissions.isPhotoPickerAvailable
import picker.PickerType
import app.prefs.SharedPrefsStorage
import timeline.AuthorClickListener
import livedata.debounce
import app.analytics.dpToPx
import utils.toAttachment
import app.views.bind.viewBinding
import java.io.File
import javax.inject.Inject

class CommentsFragment : InjectableFragment(R.layout.fragment_comments, 13),
    TextListener,
    UploadListener,
    SenderListener,
    ItemSelectionListener,
    MessageSink,
    ResultListener,
    AuthorClickListener,
    NewsEventListener,
    ServiceCallback {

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
    private val linearLayoutManager: LinearLayoutManager by lazy { LinearLayoutManager(requireContext()) }
    private val commentsAdapter: UploadAttachmentAdapter by lazy {
        UploadAttachmentAdapter(
            this,
            mediaLoader,
            uploadManager
        )
    }

    private val pagedLayoutManager: LinearLayoutManager by lazy { LinearLayoutManager(requireContext()) }
    private val pagedAdapter: CommentsAdapter by lazy {
        CommentsAdapter(this@CommentsFragment)
    }

    private val viewModel: CommentsViewModel by viewModels()

    /**
     * Created lazily on the main looper, so any work posted through it runs on the UI thread.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    var uploadHandler: (Any?) -> Unit = {}

    var commentable: CommentDraft = emptyCommentable()
        set(value) {
            // Reloads only when the draft actually changes, so assigning an equal value never
            // triggers a second load of the same commentable.
            if (field != value) {
                field = value
                viewModel.loadCommentable(value)
            }
        }

    private val binding by viewBinding(FragmentCommentsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registered in onViewCreated so pickMedia is initialized before openGallery can use it. A
        // dismissed picker returns null and adds nothing.
        pickMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                viewModel.addImage(true, uri)
            }
        }

        with(binding) {
            with(u.getBinding().r) {
                layoutManager = linearLayoutManager
                adapter = commentsAdapter
                addItemDecoration(
                    GridLayoutSpec(
                        0,
                        dpToPx(4),
                        true
                    )
                )
            }

            with(s) {
                layoutManager = pagedLayoutManager
                adapter = pagedAdapter

                // Cast so the binder can take the comments stream without a type argument. It
                // pages the list into this RecyclerView for the view's lifetime.
                @Suppress("UNCHECKED_CAST")
                PagedListBinder(this@CommentsFragment, viewModel.comments as LiveData<PagedList<*>>, this)
            }

            // Translation visibility is read once from settings when the view is created.
            // Attachments are never shown in this list.
            pagedAdapter.apply {
                showTranslations = viewModel.settings.isTranslationEnabled()
                showAttachments = false
            }

            viewModel.inputBoxState.observe(
                viewLifecycleOwner,
                Observer(CommentsBindingUpdater(this, 0))
            )

            u.setOnInputBoxListener(this@CommentsFragment)
            u.setSendButtonClickHandler(SubCommentsDispatcher(3, this@CommentsFragment, this))

            v.setOnClickListener(ClickDispatcher(this, 17))

            w.getBinding().w.isVisible = true
            w.getBinding().y.isVisible = true
            w.getBinding().x.isVisible = true

            // Upload changes are debounced by 150 ms, so a burst of additions, such as a
            // multi-select, is rendered once the burst settles.
            viewModel.uploads.debounce(150L)
                .observe(viewLifecycleOwner, Observer(CommentsObserver(this@CommentsFragment, this, 1)))

            // Repeated emissions of the same comments value are filtered out before they reach the
            // observer.
            Transformations.distinctUntilChanged(viewModel.comments)
                .observe(viewLifecycleOwner, Observer(CommentsObserver(this, this@CommentsFragment, 2)))

            viewModel.emptyState.observe(viewLifecycleOwner, Observer(CommentsBindingUpdater(this, 2)))
            viewModel.headerState.observe(
                viewLifecycleOwner,
                Observer(
                    CommentsObserver(
                        this@CommentsFragment,
                        this,
                        3
                    )
                )
            )
            viewModel.loadingState.observe(viewLifecycleOwner, Observer(CommentsBindingUpdater(this, 3)))
            viewModel.errorState.observe(
                viewLifecycleOwner,
                Observer(CommentsBindingUpdater(this, 4))
            )
            viewModel.socialState.observe(
                viewLifecycleOwner,
                Observer(CommentsBindingUpdater(this, 5))
            )

            viewModel.events.observe(
                viewLifecycleOwner,
                Observer(CommentsEventHandler(this@CommentsFragment, 0))
            )

            viewModel.canReply.observe(
                viewLifecycleOwner,
                Observer(CommentsObserver(this, this@CommentsFragment, 0))
            )

            viewModel.canComment.observe(
                viewLifecycleOwner,
                Observer(CommentsBindingUpdater(this, 1))
            )

            viewModel.closeEvents.observe(
                viewLifecycleOwner,
                Observer(CommentsEventHandler(this@CommentsFragment, 1))
            )
        }
    }

    /**
     * Clears both the typed text and the staged items, so the input box and the uploads start
     * empty together.
     */
    fun resetInput() {
        binding.u.setMessage("")
        viewModel.clearItems()
    }

    override fun onItemClicked(commentItem: CommentListItem) {
        viewModel.translateComment(commentItem)
    }

    override fun onItemSelected(commentItem: CommentListItem, reaction: String?) {
        viewModel.likeComment(
            commentItem,
            reaction,
            TargetTypeEnum.COMMENT,
            commentItem.comment.id,
            sharedPrefsStorage.getUserId(),
            commentItem.comment.likeCount?.likedBySender?.not() ?: false
        )
    }

    override fun onSenderSelected(sender: Sender) {
        // An exception while opening the sender is caught here, so it does not propagate to the
        // caller.
        try {
            navigator.openSender(sender)
        } catch (e: Exception) {
            viewModel.senderErrors.observe(viewLifecycleOwner, Observer(CommentsEventHandler(this, 4)))
        }
    }

    override fun onUploadRemoved(upload: Attachment2) {
        viewModel.removeUpload(upload)
    }

    /**
     * Every argument may be null, including both permission flags when their LiveData has not
     * emitted yet.
     */
    override fun onSuccess(item: CommentListItem?) {
        navigator.openCommentDetails(
            item?.comment?.id,
            viewModel.canComment.value,
            viewModel.canReply.value,
            item?.sender?.name,
            item?.sender?.id
        )
    }

    /**
     * Opens replies with the same nullable id and permission flags as the details screen, but
     * without sender information.
     */
    override fun onFailure(item: CommentListItem?) {
        navigator.openReplies(
            item?.comment?.id,
            viewModel.canComment.value,
            viewModel.canReply.value,
        )
    }

    override fun onContentSelected(uri: Uri) {
        viewModel.addUpload(toAttachment(uri), true)
    }

    override fun onDownload(downloadUrl: String, fileName: String?) {
        navigator.download(downloadUrl, fileName)
    }

    override fun openFilePicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.flags = intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        intent.type = "*/*"
        startActivityForResult(intent, REQCODE_FETCH_FILES)
    }

    override fun openGallery() {
        with(requireContext()) {
            // The system photo picker is preferred when it is available. Otherwise the fallback
            // picker reports through this fragment's ResultListener under REQCODE_PICK_IMAGE.
            if (isPhotoPickerAvailable(this)) {
                pickMedia.launch(PickVisualMediaRequest())
            } else {
                MediaPickerBuilder(requireActivity())
                    .setResultListener(this@CommentsFragment)
                    .setPickerType(PickerType.GALLERY)
                    .keepSource()
                    .init(REQCODE_PICK_IMAGE)
            }
        }
    }

    override fun openCamera() {
        MediaPickerBuilder(requireActivity())
            .setResultListener(this@CommentsFragment)
            .setPickerType(PickerType.CAMERA)
            .keepSource()
            .init(REQCODE_CLICK_IMAGE)

        // Paused only after the camera picker is launched. The matching resume happens at the
        // start of onActivityResult.
        activityLink.pause()
    }

    /**
     * A failure to open the link is passed to the view model's error handler instead of
     * propagating.
     */
    override fun onText(url: String) {
        try {
            getUrlNavigator().openUrl(url)
        } catch (e: Exception) {
            viewModel.errorHandler.handle(e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A parse failure is logged and swallowed, so a bad path drops that one image instead of
        // failing the whole result.
        fun getPathFromURI(path: String?) {
            if (path == null) return
            try {
                viewModel.addImage(true, Uri.parse(path))
            } catch (e: Exception) {
                Logger.e("Uri could not be parsed")
            }
        }

        fun getBitmapFromURI(path: String?) {
            if (path == null) return
            try {
                val uri = Uri.fromFile(File(path))
                viewModel.addImage(true, requireContext().normalizeImageUri(uri))
            } catch (e: Exception) {
                Logger.e("Uri could not be parsed")
            }
        }

        // Runs before the result code is checked, so every pause from the camera flow is matched
        // by a resume on success, cancel or an unknown request code.
        activityLink.resume()

        // Results that are not OK, and request codes not listed here, go to the superclass
        // unchanged.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // The gallery URI is first resolved to a file path and then re-parsed. A null URI
                // or null path adds nothing.
                REQCODE_PICK_IMAGE -> data?.data?.let {
                    getPathFromURI(requireContext().resolveFile(it).path)
                }
                // The camera result is read as a file path and wrapped as a file URI. It is then
                // normalized through the context before it is added.
                REQCODE_CLICK_IMAGE -> getBitmapFromURI(data?.data?.path)
                REQCODE_FETCH_FILES -> if (data != null) {
                    // A multi-select result arrives in clipData and a single pick in data. A
                    // missing clipData counts as zero items, so the single-URI branch handles it.
                    val itemCount = data.clipData?.itemCount ?: 0
                    if (itemCount > 0) {
                        data.clipData?.let {
                            // Each picked item is added as its own upload, in the order the picker
                            // returned them. With three items, indices 0, 1 and 2 each add one
                            // attachment.
                            for (i in 0 until itemCount) {
                                viewModel.addUpload(toAttachment(it.getItemAt(i).uri), true)
                            }
                        }
                    } else {
                        // Reached when clipData is absent or empty. A null data URI adds nothing.
                        data.data?.let { uri ->
                            viewModel.addUpload(toAttachment(uri), true)
                        }
                    }
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun displayMessage(commentId: String) {
        viewModel.deleteComment(commentId)
    }

    /**
     * These request codes must stay distinct from each other. onActivityResult routes each result
     * by exact match.
     */
    private companion object {
        const val REQCODE_PICK_IMAGE = 1011
        const val REQCODE_CLICK_IMAGE = 1012
        const val REQCODE_FETCH_FILES = 1013
    }
}
