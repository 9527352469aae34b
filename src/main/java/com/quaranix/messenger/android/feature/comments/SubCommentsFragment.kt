/*
 * Shows the replies to one comment, with the parent comments and the paged replies in one vertical
 * list and an input box with a horizontal strip of pending uploads. The fragment implements many
 * listener interfaces and passes itself to composerFactory for both comment adapters, so likes,
 * clicks, deletes, sender taps, links and uploads come back here. Each is forwarded to
 * CommentsViewModel2, the navigator or the URL navigator. onViewCreated wires the lists and
 * subscribes to the view model's LiveData with viewLifecycleOwner. Picked media come back through
 * the photo picker launcher or onActivityResult, which turn URIs into addImage or addAttachment
 * calls.
 */
package com.quaranix.messenger.android.feature.comments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ConcatAdapter as CombinedAdapter
import app.inject.InjectableFragment
import com.quaranix.beats.engage.android.R
import app.views.bind.showToast
import com.quaranix.messenger.android.databinding.FragmentSubCommentsBinding
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.github.dhaval2404.imagepicker.ImagePicker
import app.blog.CommentListItem
import app.blog.CommentsAdapter
import app.blog.ItemSelectionListener
import app.blog.NewsEventListener
import commentlist.OnDeleteComment
import app.blog.ResultListener
import app.blog.ServiceCallback
import dagger.hilt.android.AndroidEntryPoint
import files.FileUtils
import app.membership.TextListener
import java.io.File
import javax.inject.Inject
import app.logging.Logger
import app.di.ComposerFactory
import app.di.ViewModelFactoryProvider
import app.base2.FeatureFlags
import app.di.ExecutorFactory
import app.chat.model.FileUpload
import app.chat.model.Sender
import app.timeline.AuthorClickListener
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import app.di.ViewModelFactory
import recycler.PagedListScrollObserver
import app.recycler.SpacingItemDecoration
import app.prefs.SharedPrefsStorage
import app.comments.CommentsViewModel2
import app.channel.ui.DismissFileUploadListener
import app.channel.ui.UploadAttachmentAdapter as UploadsAdapter
import livedata.debounce
import app.analytics.dpToPx
import utils.toAttachmentUri
import app.views.bind.viewBinding as bindFragmentViewBinding
import androidx.recyclerview.widget.DividerItemDecoration
import channel.UploadListener
import app.decorations.GridLayoutSpec

@AndroidEntryPoint
class SubCommentsFragment : InjectableFragment(R.layout.fragment_sub_comments, 4),
    ResultListener,
    AuthorClickListener,
    TextListener,
    OnDeleteComment,
    ItemSelectionListener,
    NewsEventListener, UploadListener, DismissFileUploadListener, ServiceCallback {

    /**
     * Assigned only in onViewCreated, so openGallery's photo picker branch depends on the view
     * having been created first; using it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var pickMedia: ActivityResultLauncher<PickVisualMediaRequest>

    /**
     * Lazy, so one manager serves every view this fragment creates; onDestroyView detaches it so
     * the next recycler can take it.
     */
    private val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(requireContext()) }

    @Inject
    lateinit var sharedPrefsStorage: SharedPrefsStorage

    @Inject
    lateinit var composerFactory: ComposerFactory

    @Inject
    lateinit var executorFactory: ExecutorFactory

    @Inject
    lateinit var viewModelFactoryProvider: ViewModelFactoryProvider

    private val itemDecoration: DividerItemDecoration by lazy { DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL) }

    @Inject
    lateinit var featureManager: FeatureFlags

    /**
     * The factory lambda runs on the first access of viewModel. A missing parentComment extra
     * throws NullPointerException through the !!, while the two flags default to false and true
     * when absent.
     */
    val viewModel: CommentsViewModel2 by viewModels {
        // the thread's comment and its state, as the navigator put them into the screen's intent
        val extras = requireActivity().intent
        viewModelFactory.create(extras.getStringExtra("parentComment")!!, extras.getBooleanExtra("showFreezeComments", false), extras.getBooleanExtra("allowWritingComments", true))
    }

    /**
     * Both adapters come from the same factory call with the same listeners and spacing; they must
     * first be touched in onViewCreated, because reading viewLifecycleOwner before a view exists
     * throws IllegalStateException.
     */
    private val primaryCommentsView: CommentsAdapter by lazy {
        composerFactory.create(this, this, this, viewLifecycleOwner, this, this, this, GridLayoutSpec(dpToPx(2), 0, true))
    }
    private val secondaryCommentsView: CommentsAdapter by lazy {
        composerFactory.create(this, this, this, viewLifecycleOwner, this, this, this, GridLayoutSpec(dpToPx(2), 0, true))
    }
    private val uploadsAdapter: UploadsAdapter by lazy {
        viewModelFactoryProvider.createViewModelFactory(this, viewLifecycleOwner)
    }
    private val attachmentsLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
    }
    private val inputMethodManager: InputMethodManager? by lazy {
        requireContext().getSystemService(InputMethodManager::class.java)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    val binding: FragmentSubCommentsBinding by bindFragmentViewBinding(FragmentSubCommentsBinding::bind)

    /**
     * The last argument is true only when like data exists and the sender has not liked yet. A
     * null likeCountResponse gives false, likedBySender false gives true, and likedBySender true
     * gives false.
     */
    override fun onItemSelected(commentItem: CommentListItem, index: String?) {
        viewModel.toggleLike(
            TargetTypeEnum.COMMENT,
            commentItem.comment.id,
            sharedPrefsStorage.getUserId(),
            commentItem,
            index,
            commentItem.comment.likeCountResponse.let { it != null && !it.likedBySender }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A null uri, as on a cancelled pick, adds nothing.
        pickMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                viewModel.addImage(true, uri)
            }
        }
        viewModel.parentComments.observe(viewLifecycleOwner) {
            primaryCommentsView.submitList(it)
        }
        val commentsBinding = binding
        primaryCommentsView.isThreadView = true
        secondaryCommentsView.isThreadView = true
        val commentsRecycler = commentsBinding.commentsRecycler
        commentsRecycler.layoutManager = layoutManager
        commentsRecycler.addItemDecoration(itemDecoration)
        // Parent comments come first and replies second, both in one recycler through the combined
        // adapter; both adapters are set to thread mode first.
        commentsRecycler.adapter = CombinedAdapter(primaryCommentsView, secondaryCommentsView)
        PagedListScrollObserver(this, viewModel.comments as LiveData<PagedList<*>>, commentsRecycler)

        val attachmentList = binding.inputBox.binding.attachmentUploadsRecyclerView
        attachmentList.layoutManager = attachmentsLayoutManager
        attachmentList.adapter = uploadsAdapter
        attachmentList.addItemDecoration(SpacingItemDecoration(0, dpToPx(4), true))

        val inputBox = commentsBinding.inputBox
        inputBox.onInputBoxListener = this
        // the input box hands over the text it has just cleared
        inputBox.sendButtonClickHandler = { message, _ ->
            viewModel.sendComment(message)
        }

        // distinctUntilChanged keeps an equal page list from being submitted twice to the reply
        // adapter.
        viewModel.comments.distinctUntilChanged().observe(viewLifecycleOwner) {
            secondaryCommentsView.submitList(it)
        }
        viewModel.infoMessage.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }
        viewModel.uploads.distinctUntilChanged().observe(viewLifecycleOwner) {
            uploadsAdapter.submitList(it)
        }

        // This repeats the attachment list setup above; the spacing decoration is only added when
        // the list has none yet.
        val attachmentListAgain = binding.inputBox.binding.attachmentUploadsRecyclerView
        attachmentListAgain.layoutManager = attachmentsLayoutManager
        attachmentListAgain.adapter = uploadsAdapter
        if (attachmentListAgain.itemDecorationCount == 0) {
            attachmentListAgain.addItemDecoration(SpacingItemDecoration(0, dpToPx(4), true))
        }

        // The 150 ms debounce collapses a burst of scroll events into one scroll. The target
        // counts items of both adapters, so 5 items scroll to index 4, and 0 items give maxOf(-1,
        // 0) = 0.
        viewModel.scrollToBottomEvent.debounce(150L).observe(viewLifecycleOwner) {
            commentsBinding.commentsRecycler.smoothScrollToPosition(maxOf(layoutManager.itemCount - 1, 0))
        }
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }
        // After a send succeeds, the text is cleared and the soft keyboard is hidden using the
        // root view's window token.
        viewModel.commentSentEvent.observe(viewLifecycleOwner) {
            commentsBinding.inputBox.binding.messageInputView.setText("")
            inputMethodManager?.hideSoftInputFromWindow(commentsBinding.root.windowToken, 0)
        }
        // The input box stays disabled while a send is in progress, which prevents a second send
        // of the same text.
        viewModel.sendingInProgress.observe(viewLifecycleOwner) {
            commentsBinding.inputBox.isEnabled = !it
        }
        // Mention text is appended to what is already typed, not put in its place.
        viewModel.mentionEvent.observe(viewLifecycleOwner) {
            binding.inputBox.binding.messageInputView.append(it)
        }
        // Jumps without animation, unlike the smooth scroll to the bottom.
        viewModel.scrollToComment.observe(viewLifecycleOwner) {
            layoutManager.scrollToPosition(it)
        }
        binding.inputBox.binding.messageInputView.requestFocus()
    }

    /** The lazy layout managers outlive the view: freed from its lists, a new view can take them. */
    override fun onDestroyView() {
        binding.commentsRecycler.layoutManager = null
        binding.inputBox.binding.attachmentUploadsRecyclerView.layoutManager = null
        super.onDestroyView()
    }

    /**
     * The field is cleared before mentionSender runs, so the mention that mentionEvent appends
     * lands in an empty input; a null item passes null id and name.
     */
    override fun onSuccess(item: CommentListItem?) {
        binding.inputBox.binding.messageInputView.requestFocus()
        binding.inputBox.binding.messageInputView.setText("")
        viewModel.mentionSender(item?.sender?.id, item?.sender?.displayName)
    }

    /**
     * Any file type can be chosen, more than one at a time, and the result returns to
     * onActivityResult under INTENT_SHARE_MEDIA; onLeaveApp here pairs with the onReturnToApp that
     * onActivityResult calls first.
     */
    override fun openFilePicker() {
        val getFileIntent = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        // Both the read and the write grant are added to the existing flags.
        getFileIntent.flags =
            getFileIntent.flags or Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        getFileIntent.type = "*/*"

        startActivityForResult(getFileIntent, INTENT_SHARE_MEDIA)
        externalActivityHandler().onLeaveApp()
    }

    override fun onContentSelected(uri: Uri) {
        viewModel.addAttachment(toAttachmentUri(uri), true)
    }

    /**
     * Uses the system photo picker when the device has one, whose result arrives in the pickMedia
     * callback. Otherwise ImagePicker opens the gallery with cropping and answers under
     * REQUEST_CODE_GALLERY; only this fallback calls onLeaveApp.
     */
    override fun openGallery() {
        val context = requireContext()
        if (PickVisualMedia.isPhotoPickerAvailable(context)) {
            pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        } else {
            val picker = ImagePicker.with(this)
            picker.galleryOnly()
            picker.crop()
            picker.start(REQUEST_CODE_GALLERY)
            externalActivityHandler().onLeaveApp()
        }
    }

    override fun onResult(downloadUrl: String, name: String?) {
        navigator.download(downloadUrl, name)
    }

    /**
     * Camera capture with cropping; the result returns under REQUEST_CODE_CAMERA and is turned
     * into a content URI there.
     */
    override fun openCamera() {
        val picker = ImagePicker.with(this)
        picker.cameraOnly()
        picker.crop()
        picker.start(REQUEST_CODE_CAMERA)
        externalActivityHandler().onLeaveApp()
    }

    override fun onDeleteComment(commentId: String) {
        viewModel.deleteComment(commentId)
    }

    override fun onUploadClick(upload: FileUpload) {
        viewModel.retryUpload(upload)
    }

    /**
     * onReturnToApp runs for every result, cancelled ones included, before any code is checked.
     * Results other than RESULT_OK go straight to super without handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        externalActivityHandler().onReturnToApp()
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        when (requestCode) {
            REQUEST_CODE_GALLERY -> {
                val uri = data?.data
                if (uri != null) {
                    // The gallery URI is resolved to a file path and that path is parsed back as a
                    // Uri; a failure is only logged and the image is dropped.
                    val path = FileUtils.resolveFileUri(requireContext(), uri).path
                    if (path != null) {
                        try {
                            viewModel.addImage(true, Uri.parse(path))
                        } catch (e: Exception) {
                            Logger.log("Uri could not be parsed")
                        }
                    }
                }
            }
            REQUEST_CODE_CAMERA -> {
                val path = data?.data?.path
                if (path != null) {
                    try {
                        // The camera path is wrapped as a file Uri, then converted to a content
                        // Uri before it reaches the view model.
                        val uri = Uri.fromFile(File(path))
                        viewModel.addImage(true, FileUtils.toContentUri(requireContext(), uri))
                    } catch (e: Exception) {
                        Logger.log("Uri could not be parsed")
                    }
                }
            }
            INTENT_SHARE_MEDIA -> {
                if (data != null) {
                    // Several picked files arrive as clipData, and one file usually arrives as
                    // data. Picking three files gives itemCount 3 and three addAttachment calls,
                    // while a single pick without clipData gives 0 and falls to data.data.
                    val itemCount = data.clipData?.itemCount ?: 0
                    if (itemCount > 0) {
                        val clipData = data.clipData
                        // clipData is read again into a local so the compiler can treat it as
                        // non-null.
                        if (clipData != null) {
                            for (i in 0 until itemCount) {
                                viewModel.addAttachment(toAttachmentUri(clipData.getItemAt(i).uri), true)
                            }
                        }
                    } else {
                        val uri = data.data
                        if (uri != null) {
                            viewModel.addAttachment(toAttachmentUri(uri), true)
                        }
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onSenderSelected(sender: Sender) {
        try {
            navigator.openSender(sender)
        } catch (e: Exception) {
            // On a routing failure profileError is observed anew: it emits its text at once, so the
            // message shows once for each failure.
            viewModel.profileError.removeObservers(viewLifecycleOwner)
            viewModel.profileError.observe(viewLifecycleOwner) {
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onFailure(item: CommentListItem?) {

    }

    override fun onText(url: String) {
        // A URL that cannot be opened is passed to the view model's error handler instead of
        // crashing the screen.
        try {
            urlNavigator.openUrl(this, url)
        } catch (e: Exception) {
            viewModel.errorHandler.handleError(e)
        }
    }

    override fun onItemClicked(commentItem: CommentListItem) {
        viewModel.handleCommentClick(commentItem)
    }

    /** A reply refused because the thread is locked (SubCommentsDispatcher's case 0). */
    fun showFreezeCommentIssue() = requireContext().showToast(R.string.comments_locked_send)

    /**
     * The three codes tell apart the gallery, camera and file flows in onActivityResult, so they
     * must differ from each other and from any other request code this fragment uses.
     */
    companion object {
        private const val REQUEST_CODE_GALLERY = 1011
        private const val REQUEST_CODE_CAMERA = 1012
        private const val INTENT_SHARE_MEDIA = 1013
    }
}
