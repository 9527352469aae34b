/*
 * Runs the screen where a user writes a new timeline post or edits an existing one, adding files,
 * camera shots, gallery images and link previews. Every picked or pasted item goes to the view
 * model's uploadAttachment. The view model's LiveData then drives the attachment list, the link
 * previews, the toolbar title and the post state. The post menu item is enabled only while the
 * text is not blank and no post is in progress; selecting it calls submitPost, and a SUCCESS state
 * closes the screen. pickMedia is registered in onCreate before the initial action runs, since
 * that action may launch it at once.
 */
package com.quaranix.messenger.android.feature.home.timeline.createitem

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.activity.viewModels
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.channel.ui.DismissFileUploadListener as UploadAttachmentListener
import app.chat.model.FileUpload
import app.di.ViewModelFactoryProvider
import app.decorations.GridLayoutSpec
import app.logging.Logger
import livedata.debounce
import app.analytics.dpToPx
import app.helpers.resolveUri
import app.helpers.toLocalUri
import image2.ImageLoader
import app.inject.InjectableActivity
import app.linkpreview.LinkPreviewAdapter
import app.permissions.hasStorage
import app.picker.GalleryPicker
import app.picker.PickerType
import app.prefs.SharedPrefsStorage
import app.di.ExecutorFactory
import app.membership.TextListener
import app.views.bind.bindActivityViewBinding
import app.views.bind.hideKeyboard
import app.views.setupMentions
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityCreateTimelineItemBinding
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import java.io.File
import javax.inject.Inject

class CreateTimelineItemActivity : InjectableActivity(
    R.layout.activity_create_timeline_item,
    22
), UploadAttachmentListener, TextListener,
    LinkPreviewListener {

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var viewModelFactoryProvider: ViewModelFactoryProvider

    @Inject
    lateinit var sharedPreferences: SharedPrefsStorage

    @Inject
    lateinit var mentionPresenterFactory: ExecutorFactory

    private val layoutManagerLazy by lazy {
        LinearLayoutManager(this)
    }

    private val attachmentsListAdapter by lazy { viewModelFactoryProvider.createViewModelFactory(this, this) }

    private val viewModel: CreateTimelineItemViewModel by viewModels()

    var keyboardVisible = false

    private val linkPreviewAdapter by lazy {
        LinkPreviewAdapter(this)
    }

    private val linkPreviewLayoutManager by lazy {
        LinearLayoutManager(this)
    }

    private val mentionPresenter by lazy {
        mentionPresenterFactory.create(this, this)
    }

    /**
     * Set in onPrepareOptionsMenu; until the menu is first prepared it is null, and the ?. updates
     * from the text listener and the post-state observer do nothing.
     */
    private var menuPostItem: MenuItem? = null

    private val binding by bindActivityViewBinding(ActivityCreateTimelineItemBinding::bind)

    lateinit var pickMedia: ActivityResultLauncher<PickVisualMediaRequest>

    override fun onUploadClick(upload: FileUpload) {
        viewModel.retryUpload(upload)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered before the initial action below, which may launch it through openGallery. The
        // system photo picker hands its result here rather than to onActivityResult; a null uri
        // means nothing was chosen and is ignored.
        pickMedia = registerForActivityResult(PickVisualMedia()) { uri ->
            if (uri != null) {
                viewModel.uploadAttachment(true, uri)
            }
        }

        // The initial action runs only on a fresh start, so recreating the activity does not
        // reopen a picker. For example, extras with KEY_INITIAL_ACTION set to KEY_OPEN_FILE_PICKER
        // call openFilePicker(5), and cancelling that picker then closes the screen in
        // onActivityResult; any other value or no extra does nothing.
        when (if (savedInstanceState == null) intent?.extras?.getString(KEY_INITIAL_ACTION) else null) {
            KEY_OPEN_IMAGE_PICKER -> openGallery(REQUEST_CODE_MEDIA_PICKER)
            KEY_OPEN_FILE_PICKER -> openFilePicker(REQUEST_CODE_FILE_PICKER)
        }

        // A "personal" timeline shows a fixed new-post title; any other type shows senderName,
        // which is an empty string when the extra was absent.
        val channelTitle: LiveData<String> =
            if (viewModel.timelineType == "personal") {
                viewModel.liveText(R.string.timeline_new_post)
            } else {
                MutableLiveData(viewModel.senderName)
            }

        channelTitle.observe(this) { title ->
            binding.toolbar.title = title
        }

        viewModel.postTextHint.observe(this) { hint ->
            binding.postText.hint = hint
        }

        // Editing a post: the editor shows its text once the server answered.
        if (viewModel.editedItemId != null) {
            // The observer is attached before loadEditedItem runs so the loaded post reaches it:
            // the title switches to the edit label, the text is filled in and the cursor goes to
            // its end.
            viewModel.editedItem.observe(this) { item ->
                binding.toolbar.title = getString(R.string.timeline_more_options_edit)
                binding.postText.setText(item.data.message.orEmpty())
                binding.postText.setSelection(binding.postText.length())
            }
            viewModel.loadEditedItem()
        }

        setSupportActionBar(binding.toolbar)
        // Returning false leaves the touch unconsumed, so the container still scrolls while the
        // keyboard is hidden.
        binding.scrollContainer.setOnTouchListener { _, _ ->
            binding.root.hideKeyboard()
            false
        }
        binding.postText.apply {
            // Gives immediate feedback; the second text listener further down also invalidates the
            // menu, so onPrepareOptionsMenu recomputes the state, including the in-progress check.
            doAfterTextChanged { text ->
                menuPostItem?.isEnabled = !text.isNullOrBlank()
            }
            // Content committed by the keyboard, such as an inserted image, is uploaded like a
            // picked file.
            setCommitContentListener { uri ->
                viewModel.uploadAttachment(true, uri)
            }
        }

        binding.attachments.apply {
            layoutManager = layoutManagerLazy
            adapter = attachmentsListAdapter

            addItemDecoration(GridLayoutSpec(0, dpToPx(4), true))
        }

        // Attachment updates pass through debounce(150L) before reaching the list; a null or empty
        // list hides the attachments view.
        viewModel.attachmentsLiveData.debounce(150L).observe(this) { attachments ->
            binding.attachments.isVisible = !attachments.isNullOrEmpty()
            attachmentsListAdapter.submitList(attachments)
        }
        binding.let {
            // The camera result returns to onActivityResult under REQUEST_CODE_CAMERA.
            it.cameraButton.setOnClickListener {
                GalleryPicker(this).apply {
                    pickerType = PickerType.CAMERA
                }.start(REQUEST_CODE_CAMERA)
            }

            // The buttons use REQUEST_FILE and REQUEST_CODE_GALLERY, codes whose cancellation
            // leaves the editor open, unlike the start-up codes 4 and 5.
            it.fileButton.setOnClickListener {
                openFilePicker(
                    REQUEST_FILE
                )
            }

            it.imageButton.setOnClickListener {
                openGallery(
                    REQUEST_CODE_GALLERY
                )
            }
        }

        with(binding.postText) {
            doAfterTextChanged {
                // Forces onPrepareOptionsMenu to run again after each edit.
                invalidateOptionsMenu()
            }
        }
        binding.linkPreviews.apply {
            layoutManager = linkPreviewLayoutManager
            adapter = linkPreviewAdapter
        }

        binding.postText.setupMentions(mentionPresenter) {
            binding.postText.requestFocus()
        }

        binding.postTextContainer.setOnClickListener {
            binding.postText.requestFocus()
        }

        viewModel.mixpanelManager.trackChangeState("Timeline post creation")
        viewModel.uploadSizeErrorEvent.observe(this) {
            Toast.makeText(this@CreateTimelineItemActivity, R.string.message_file_size, Toast.LENGTH_SHORT).show()
        }

        // IN_PROGRESS disables the post item so a second tap cannot submit again while a request
        // runs; FAILED re-enables it for a retry; the initial EDITING state changes nothing.
        viewModel.postState.observe(this) { state ->
            when (state) {
                PostState.SUCCESS -> finish()
                PostState.IN_PROGRESS -> menuPostItem?.isEnabled = false
                PostState.FAILED -> menuPostItem?.isEnabled = true
                else -> {
                }
            }
        }

        viewModel.linkPreviewsLive.observe(this) { linkPreviews ->
            linkPreviewAdapter.submitList(linkPreviews)
        }
    }

    override fun onPause() {
        super.onPause()

        // The keyboard is hidden only when the screen is closing for good, not when it is merely
        // paused.
        if (isFinishing) {
            binding.root.hideKeyboard()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val createTimelineMenu = menuInflater
        createTimelineMenu.inflate(R.menu.menu_create_timeline_item_activity, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // submitPost reads the current text and the stored user id; the view model then posts
            // IN_PROGRESS, which disables this item.
            R.id.menuPostTimelineItem -> {
                viewModel.submitPost(
                    binding.postText.text.toString(),
                    sharedPreferences.getUserId()
                )
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Keeps a reference so the text listener and the post-state observer can toggle the item;
        // an IN_PROGRESS post also keeps it disabled when the menu is rebuilt mid-request.
        menuPostItem = menu?.findItem(R.id.menuPostTimelineItem)
        // The menu is built anew after each text change: posting is possible with a text.
        menuPostItem?.isEnabled = !binding.postText.text.isNullOrBlank() && viewModel.postState.value != PostState.IN_PROGRESS

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {

        activityRef.hideProgress()
        // Only the pickers opened by the start-up action close the screen when cancelled. For
        // example, RESULT_CANCELED with code 5 calls onBackPressed, while the same result with
        // code 3 from the file button goes to super and leaves the editor open.
        if (resultCode != Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_MEDIA_PICKER,
                REQUEST_CODE_FILE_PICKER -> onBackPressed()

                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            when (requestCode) {
                REQUEST_CODE_CAMERA -> {
                    if (data != null) {
                        // The path of the returned data uri is wrapped as a file uri and resolved
                        // before upload; any exception is logged and the shot is dropped.
                        val path = data.data?.path

                        if (path != null) {
                            try {
                                val uri = Uri.fromFile(File(path))

                                viewModel.uploadAttachment(true, resolveUri(this, uri))
                            } catch (e: Exception) {
                                Logger.w("Uri could not be parsed")
                                Logger.e(e)
                            }
                        }
                    }
                }

                // Results from the GalleryPicker fallback: the content uri is turned into a local
                // uri whose path becomes the upload uri; a null uri or path skips the upload.
                REQUEST_CODE_GALLERY,
                REQUEST_CODE_MEDIA_PICKER -> {
                    if (data != null) {
                        val uri = data.data

                        if (uri != null) {
                            val path = toLocalUri(this, uri).path

                            if (path != null) {
                                try {
                                    viewModel.uploadAttachment(true, path.toUri())
                                } catch (e: Exception) {
                                    Logger.w("Uri could not be parsed")
                                }
                            }
                        }
                    }
                }

                REQUEST_FILE,
                REQUEST_CODE_FILE_PICKER -> {
                    if (data != null) {
                        // With multiple selection every chosen item arrives in clipData: for three
                        // files clipCount is 3 and uploadAttachment runs three times. A single
                        // choice may come only as data.data, so a clipCount of 0 falls back to it.
                        val clipCount = data.clipData?.itemCount ?: 0
                        if (clipCount > 0) {
                            val clipData = data.clipData
                            clipData?.let {
                                for (i in 0 until clipCount) {
                                    val uri = it.getItemAt(i).uri

                                    viewModel.uploadAttachment(true, uri)
                                }
                            }
                        } else {
                            val uri = data.data

                            uri?.let {
                                viewModel.uploadAttachment(true, it)
                            }
                        }
                    }
                }

                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    private fun openGallery(intentCode: Int) {
        // With storage access the system photo picker is used and its result arrives in the
        // pickMedia callback; otherwise GalleryPicker opens the gallery with cropping and returns
        // its result to onActivityResult under intentCode.
        if (hasStorage()) {
            pickMedia.launch(PickVisualMediaRequest())
        } else {
            val picker = GalleryPicker(this)
            picker.pickerType = PickerType.GALLERY
            picker.crop()
            picker.start(intentCode)
        }
    }

    private fun openFilePicker(parentRequestCode: Int) {
        // Open the File Picker.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        // Requests openable content of any MIME type, several items at once, with read and write
        // grants on the returned uris.
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.flags = intent.flags or Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        intent.type = "*/*"
        // The two codes passed here, REQUEST_FILE and REQUEST_CODE_FILE_PICKER, share one branch
        // in onActivityResult.
        navigator.activity.startActivityForResult(intent, parentRequestCode)
    }

    override fun onLinkPreviewRemoved(linkPreview: LinkPreviewResponse) {
        // The view model remembers every removed preview, so it stays out of the list.
        viewModel.removeLinkPreview(linkPreview)
    }

    override fun onText(url: String) {}

    companion object {
        private const val KEY_INITIAL_ACTION = "key_initial_action"
        private const val KEY_OPEN_IMAGE_PICKER = "key_open_image_picker"
        private const val KEY_OPEN_FILE_PICKER = "key_open_file_picker"

        /**
         * Request codes for the editor's own buttons; cancelling these keeps the screen open.
         */
        private const val REQUEST_CODE_GALLERY = 1
        private const val REQUEST_CODE_CAMERA = 2
        private const val REQUEST_FILE = 3

        // Pickers opened directly on start; cancelling them closes the screen.
        private const val REQUEST_CODE_MEDIA_PICKER = 4
        private const val REQUEST_CODE_FILE_PICKER = 5

    }

}
