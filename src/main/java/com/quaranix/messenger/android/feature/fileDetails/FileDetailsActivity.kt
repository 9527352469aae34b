/*
 * Shows one file's details with its comments, likes and sender in a bottom sheet. Every part is
 * looked up through the CommentsFragment with id fileDetailsCommentsFragment. On a fresh start
 * onCreate binds the file argument into FileDetailsViewModel once. Because the view model outlives
 * configuration changes, later recreations only re-attach the observers and listeners. The
 * observers feed details, sender, likes and comment count back into the content binding and the
 * sheet's social bar. The back press collapses a full-height expanded sheet before leaving.
 */
package com.quaranix.messenger.android.feature.fileDetails

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.views.bind.bindActivityViewBinding
import app.chat.model.Sender
import app.inject.ClickDispatcher
import app.inject.InjectableActivity
import app.moreoptions.DocumentMoreOption
import app.moreoptions.MoreOption
import app.prefs.SharedPrefsStorage
import app.timeline.AuthorClickListener
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityFileDetailsBinding
import com.quaranix.messenger.android.databinding.ActivityFileDetailsViewContentBinding
import com.quaranix.messenger.android.databinding.ViewDetailScreenToolbarBinding
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.google.android.material.bottomsheet.BottomSheetBehavior
import fileDetails.FileData
import fileDetails.FileDetailsClickListener
import fileDetails.FileDetailsCommentUpdater
import fileDetails.FileDetailsSheetCallback
import fileDetails.FileDetailsStateBinder
import fileDetails.FileArgumentsProvider
import image2.ImageLoader
import javax.inject.Inject

class FileDetailsActivity : InjectableActivity(R.layout.activity_file_details, 14),
    AuthorClickListener {
    /**
     * Both values come lazily from FileArgumentsProvider, selected by index 0 or 1.
     */
    val fileDetails by lazy(FileArgumentsProvider(this, 0))
    val viewModel: FileDetailsViewModel by viewModels()
    /**
     * Argument 1 must be a Boolean; downloadFile casts it on every call.
     */
    private val downloadHidden by lazy(FileArgumentsProvider(this, 1))

    @Inject
    lateinit var sharedPrefsStorage: SharedPrefsStorage


    @Inject
    lateinit var imageLoader: ImageLoader

    val binding by bindActivityViewBinding(ActivityFileDetailsBinding::bind)
    /**
     * Read through binding on each access, so it always reflects the current view binding.
     */
    private val toolbarBinding: ViewDetailScreenToolbarBinding
        get() = binding.detailToolbar

    private val detailContentBinding: ActivityFileDetailsViewContentBinding
        get() = binding.fileDetailsContent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The savedInstanceState check stops the sub-comments screen from reopening after a
        // rotation. Only the first creation with openSubComment set opens it for mainCommentId.
        if (savedInstanceState == null && intent.getBooleanExtra("openSubComment", false)) {
            val mainCommentId = intent.getStringExtra("mainCommentId")
            navigator.openSubComments(mainCommentId, false, true)
        }
        // bindDetails runs only on a fresh start, because the retained view model already holds
        // the file afterwards. Argument 0 must be a FileData or the cast throws.
        if (savedInstanceState == null) {
            with(toolbarBinding) {
                toolbarTitle.text = resources.getString(R.string.file_title)
                backButton.setOnClickListener(ClickDispatcher(this@FileDetailsActivity, 14))
            }
            val commentsFragment =
                supportFragmentManager.findFragmentById(R.id.fileDetailsCommentsFragment) as? CommentsFragment
            commentsFragment?.binding?.apply {
                socialComponents.subscribingSuppressed = true
            }
            viewModel.bindDetails(fileDetails as FileData)
        }
        val contentBinding = detailContentBinding
        // Non-null cast, so the layout must host the comments fragment; the later lookups use safe
        // casts.
        val commentsFragment =
            supportFragmentManager.findFragmentById(R.id.fileDetailsCommentsFragment) as CommentsFragment

        // Observers are registered on every creation; they follow this activity's lifecycle and
        // drop when it is destroyed.
        commentsFragment.uploadHandler = FileDetailsCommentUpdater(this, 0)
        viewModel.fileDetailsLiveData.observe(this, Observer(FileDetailsStateBinder(contentBinding, this, 0)))

        viewModel.commentsLiveData.observe(this, Observer(FileDetailsStateBinder(contentBinding, this, 1)))

        // On an unsupported backend the sheet is hidden, and the tap-to-expand listener below is
        // never set.
        binding.commentsBottomSheet.visibility =
            if (viewModel.featureManager.isBackendVersionSupported) View.VISIBLE
            else View.GONE
        if (viewModel.featureManager.isBackendVersionSupported) {
            val commentsFragment =
                supportFragmentManager.findFragmentById(R.id.fileDetailsCommentsFragment) as? CommentsFragment
            val commentAreaBinding = commentsFragment?.binding
            // A tap on the social bar pulls the comments sheet up.
            commentAreaBinding?.socialComponents?.setOnClickListener {
                BottomSheetBehavior.from(binding.commentsBottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        val likeCommentsFragment =
            supportFragmentManager.findFragmentById(R.id.fileDetailsCommentsFragment) as? CommentsFragment
        // Like and share go through FileDetailsClickListener, differing only in the index passed.
        likeCommentsFragment?.binding?.socialComponents?.apply {
            setOnLikeClickListener(
                FileDetailsClickListener(
                    this,
                    this@FileDetailsActivity, 0
                )
            )
            setOnShareClickListener(
                FileDetailsClickListener(
                    this,
                    this@FileDetailsActivity, 1
                )
            )
            // The like count opens the list of the file's reactions.
            setOnLikeCountListener {
                // The tap is consumed by returning true even before the file has loaded, in which
                // case nothing opens.
                shownFile()?.let { file -> navigator.openReactions(file.id, TargetTypeEnum.FILE.value) }
                true
            }
        }
        val sheetCommentsFragment =
            supportFragmentManager.findFragmentById(R.id.fileDetailsCommentsFragment) as? CommentsFragment
        val commentAreaBinding = sheetCommentsFragment?.binding
        // Another callback is added on each creation, tied to the fragment's current binding.
        BottomSheetBehavior.from(binding.commentsBottomSheet)
            .addBottomSheetCallback(
                FileDetailsSheetCallback(
                    0,
                    this,
                    commentAreaBinding
                )
            )
        commentAreaBinding?.socialComponents?.shareAllowed = false
        // Fresh likes of the shown file are put into its social bar.
        viewModel.likesLiveData.observe(this) { likes ->
            shownFile()?.let { file -> bindSocialComponents(this, file, likes) }
        }
        viewModel.commentCountLiveData.observe(
            this,
            Observer(FileDetailsCommentUpdater(this, 1))
        )
    }

    fun onMoreOptionClicked(moreOptionItem: MoreOption) {
    }

    fun onDeleteClicked(moreOptionItem: MoreOption) {
    }

    fun onMoveClicked(moreOptionItem: MoreOption) {
    }

    /**
     * Example: an expanded sheet with MATCH_PARENT height collapses and the screen stays open. Any
     * other state clears the comment input and then leaves the screen.
     */
    override fun onBackPressed() {
        val bottomSheetBehavior = BottomSheetBehavior.from(binding.commentsBottomSheet)
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED &&
            binding.commentsBottomSheet.layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT
        ) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            val commentsFragment =
                supportFragmentManager.findFragmentById(R.id.fileDetailsCommentsFragment) as CommentsFragment
            commentsFragment.resetInput()
            super.onBackPressed()
        }
    }

    /**
     * moreOptionItem is ignored, and nothing opens until details have loaded.
     */
    fun onDocumentOptionSelected(moreOptionItem: MoreOption) {
        // The shown file (the loaded details) is offered to the share screen.
        (viewModel.fileDetailsLiveData.value?.content as? FileDetails)
            ?.let { fileDetails ->
                navigator.openShareItem(fileDetails.id, TargetTypeEnum.FILE.value)
            }
    }

    /** Opens an image file in the full-screen photo viewer. */
    fun openImage(file: FileDetails) {
        // Files without a downloadPath do not open the viewer.
        val url = file.downloadPath ?: return
        // The viewer gets a one-image list starting at index 0, with the download path as both of
        // its URLs.
        navigator.openPhotoDetail(0, listOf(com.quaranix.messenger.android.io.persistence.data.ImageSource(downloadUrl = url, mimeType = file.contentType, url = url)))
    }

    /**
     * Downloads [file] through the system's download manager with the session's cookies, unless
     * the screen was opened with downloads hidden.
     */
    fun downloadFile(file: FileDetails) {
        // The full URL is appBaseUrl followed by the file's downloadPath.
        if (downloadHidden as Boolean) return
        navigator.download(urlNavigator.appBaseUrl + file.downloadPath, file.name)
    }

    /** Fills the like/comment bar of the comments sheet from [file]. */
    fun bindSocialComponents(file: FileDetails) {
        // No extra like response is passed, so the file's own like count is shown.
        Companion.bindSocialComponents(this, file)
    }

    override fun onSenderSelected(sender: Sender) {
        // Author taps are passed to the navigator as the chosen sender.
        navigator.openSenderTarget(sender)
    }

    /** The file the screen shows, once loaded. */
    private fun shownFile(): FileDetails? =
        viewModel.fileDetailsLiveData.value?.content as? FileDetails

    companion object {
        /**
         * A fresh like response overrides the file's stored one. Example: stored count 4 and a
         * response count 5 show 5. Missing permissions turn comments and likes off, and missing
         * counts show 0.
         */
        fun bindSocialComponents(
            activity: FileDetailsActivity, file: FileDetails, additionalResponse: LikeCountResponse? = null
        ) {
            val commentsFragment =
                activity.supportFragmentManager.findFragmentById(R.id.fileDetailsCommentsFragment) as? CommentsFragment
            commentsFragment?.binding?.socialComponents?.apply {
                val likeResponse = additionalResponse ?: file.likeCountResponse
                commentsAllowed = file.permissions?.comment ?: false
                likesAllowed = file.permissions?.like ?: false
                likeCount = likeResponse?.count ?: 0
                commentCount = file.commentCount ?: 0
            }
        }

    }
}
