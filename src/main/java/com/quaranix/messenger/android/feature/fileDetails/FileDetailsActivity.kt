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
import app.inject.ViewClickListener
import app.moreoptions.DocumentMoreOption
import app.moreoptions.MoreOption
import app.prefs.SharedPrefsStorage
import app.timeline.AuthorClickListener
import app.timeline.MoreOptionCallback
import app.ui.actions.WidgetLongClickListener
import app.ui.navigateTo
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityFileDetailsBinding
import com.quaranix.messenger.android.databinding.ActivityFileDetailsViewContentBinding
import com.quaranix.messenger.android.databinding.ViewDetailScreenToolbarBinding
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.quaranix.messenger.android.views.SocialComponents2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import fileDetails.FileData
import fileDetails.FileDetailsClickListener
import fileDetails.FileDetailsCommentUpdater
import fileDetails.FileDetailsSheetCallback
import fileDetails.FileDetailsStateBinder
import fileDetails.FileArgumentsProvider as PastEventsLoader
import image2.ImageLoader
import javax.inject.Inject
import unnamed.CallbackDispatcher
import unnamed.SocialComponentListeners

class FileDetailsActivity : InjectableActivity(R.layout.activity_file_details, 14),
    MoreOptionCallback, AuthorClickListener {
    /**
     * Both values come lazily from PastEventsLoader, selected by index 0 or 1.
     */
    val fileDetails by lazy(PastEventsLoader(this, 0))
    val viewModel: FileDetailsViewModel by viewModels()
    private val subscribingAllowed by lazy(PastEventsLoader(this, 1))

    @Inject
    lateinit var sharedPrefsStorage: SharedPrefsStorage


    @Inject
    lateinit var imageLoader: ImageLoader

    val binding by bindActivityViewBinding(ActivityFileDetailsBinding::bind)
    private val toolbarBinding by bindActivityViewBinding(ViewDetailScreenToolbarBinding::bind)

    private val detailContentBinding by bindActivityViewBinding(
        ActivityFileDetailsViewContentBinding::bind
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A deep link asking for a sub-comment opens it at once, before the file screen is set up.
        if (intent.getBooleanExtra("openSubComment", false)) {
            val mainCommentId = intent.getStringExtra("mainCommentId")
            navigator.openSubComments(mainCommentId, false, true)
        }
        // Toolbar, subscription flag and details are bound only on first creation; after a
        // recreation the view model still holds the bound file.
        if (savedInstanceState == null) {
            with(toolbarBinding) {
                tvToolbarTitle.text = resources.getString(R.string.file_title)
                ivCommentsNavBarBack.setOnClickListener(ClickDispatcher(this@FileDetailsActivity, 14))
            }
            val commentsFragment =
                supportFragmentManager.findFragmentById(R.id.fileDetailsCommentsFragment) as? CommentsFragment
            commentsFragment?.binding?.apply {
                // Subscribing is hidden in the comments area here; the file view carries its own
                // subscribe control.
                svSocialComponents?.setSubscribingSuppressed(true)
            }
            detailContentBinding.layoutFileDetailsItem.vOfficeView.subscribingAllowed =
                subscribingAllowed as Boolean?
            viewModel.bindDetails(fileDetails as FileData)
        }
        val contentBinding = detailContentBinding
        val commentsFragment =
            supportFragmentManager.findFragmentById(R.id.fileDetailsCommentsFragment) as CommentsFragment

        // Observers and listeners are attached on every creation, unlike the one-time binding
        // above, because a recreated activity has new views.
        commentsFragment.varHandler = FileDetailsCommentUpdater(this, 0)
        viewModel.fileDetailsLiveData.observe(this, Observer(FileDetailsStateBinder(contentBinding, this, 0)))

        viewModel.commentsLiveData.observe(this, Observer(FileDetailsStateBinder(contentBinding, this, 1)))

        // The comments sheet appears only when the backend version supports it, and its click
        // listener is wired only in that case.
        binding.commentsBottomSheet.visibility =
            if (viewModel.featureManager.isBackendVersionSupported) View.VISIBLE
            else View.GONE
        if (viewModel.featureManager.isBackendVersionSupported) {
            val commentsFragment =
                supportFragmentManager.findFragmentById(R.id.fileDetailsCommentsFragment) as? CommentsFragment
            val commentAreaBinding = commentsFragment?.binding
            commentAreaBinding?.svSocialComponents?.setOnClickListener(
                ViewClickListener(15, this, commentAreaBinding)
            )
        }
        val likeCommentsFragment =
            supportFragmentManager.findFragmentById(R.id.fileDetailsCommentsFragment) as? CommentsFragment
        likeCommentsFragment?.binding?.svSocialComponents?.apply {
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
            setOnLikeCountListener(
                WidgetLongClickListener(
                    1,
                    this@FileDetailsActivity,
                    this
                )
            )
        }
        val sheetCommentsFragment =
            supportFragmentManager.findFragmentById(R.id.fileDetailsCommentsFragment) as? CommentsFragment
        val commentAreaBinding = sheetCommentsFragment?.binding
        // The sheet callback receives the comment area binding, which may be null if the fragment
        // is not found.
        BottomSheetBehavior.from(binding.commentsBottomSheet)
            .addBottomSheetCallback(
                FileDetailsSheetCallback(
                    0,
                    this,
                    commentAreaBinding
                )
            )
        // Sharing is switched off in the comment area's social bar.
        commentAreaBinding?.svSocialComponents?.setShareAllowed(false)
        viewModel.likesLiveData.observe(
            this,
            Observer(CallbackDispatcher(22, this, commentAreaBinding))
        )
        viewModel.permissionsLiveData.observe(
            this,
            Observer(FileDetailsCommentUpdater(this, 1))
        )
    }

    override fun onMoreOptionClicked(moreOptionItem: MoreOption) {
    }

    override fun onDeleteClicked(moreOptionItem: MoreOption) {
    }

    override fun onMoveClicked(moreOptionItem: MoreOption) {
    }

    /**
     * Back first collapses a sheet that is both expanded and full height; only otherwise is the
     * comment input cleared and the screen closed.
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

    override fun onDocumentOptionSelected(moreOptionItem: MoreOption) {
        // peekContent reads the value without consuming it, so later observers still see it.
        viewModel.fileDetailsLiveData.value?.peekContent()
            ?.let { fileDetails ->
                navigateTo(
                    this,
                    navigator.openShareItem(
                        DocumentMoreOption(
                            fileDetails.id,
                            fileDetails.senderId,
                            fileDetails.name
                        )
                    )
                )
            }
    }

    override fun onSenderSelected(sender: Sender) {
        navigator.openSenderTarget(sender)
    }

    companion object {
        fun bindSocialComponents(
            activity: FileDetailsActivity, file: FileDetails, additionalResponse: LikeCountResponse? = null
        ) {
            val commentsFragment =
                activity.supportFragmentManager.findFragmentById(R.id.fileDetailsCommentsFragment) as? CommentsFragment
            commentsFragment?.apply {
                val socialComponents = binding.svSocialComponents
                // A freshly fetched like response takes precedence over the one stored with the
                // file.
                val likeResponse = additionalResponse ?: file.likeCountResponse
                SocialComponents2.bind(
                    socialComponents,
                    file.permissions?.comment ?: false,
                    file.permissions?.like ?: false,
                    likeResponse,
                    file.commentCount ?: 0,
                    binding,
                    sharedPrefsStorage.socialReactions,
                    SocialComponentListeners(2, this, activity, file)
                )
            }
        }

    }
}
