package app.timeline.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.map
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.dpToPx
import app.base2.BaseActivity
import app.chat.model.Sender
import app.chat.model.TimelineItem
import app.data.JitTranslationRepository
import app.data.TranslationsRepository
import app.di.ApplicationModule
import app.di.ControllerFactory
import app.di.PresenterProviderFactory
import app.di.ServiceLocatorFactory
import app.error.ErrorHandler
import app.membership.TextListener
import app.prefs.SharedPrefsStorage
import app.recycler.SpacingItemDecoration
import app.sync.MimeTypeResolver
import app.timeline.AuthorClickListener
import app.timeline.MoreOptionCallback
import app.timeline.OnClickSender
import app.timeline.OnMarkAsReadHeaderClickListener
import app.timeline.TimelineMoreOptionsSheet
import app.moreoptions.MoreOption
import app.moreoptions.TimelineItemMoreOption
import helpers.copyToClipboard
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsViewModel
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.data.ImageSource
import dagger.hilt.android.internal.managers.FragmentComponentManager
import image2.ImageLoader
import io.noties.markwon.Markwon
import kotlinx.coroutines.launch

/**
 * Base of the fragments that show one timeline item on the detail screen (post, shared post,
 * shared wiki article, event, community, story). It shares the screen's [viewModel] with the
 * activity, binds the item each time it is loaded ([bindTimelineItem]) and fills its dependencies
 * from the screen's component when attached; [variant] tells which subclass is filled (0 post,
 * 1 event, 2 community, 3 shared post, 4 shared wiki article, [VARIANT_STORY] story).
 */
abstract class TimelineBaseFragment(
    contentLayoutId: Int = 0,
    val variant: Int = VARIANT_STORY,
) : BaseActivity(contentLayoutId), TextListener, OnClickSender, BookmarkItemView.Listener, MoreOptionCallback {

    val viewModel: TimelineDetailsViewModel by activityViewModels()

    lateinit var sharedPrefsStorage: SharedPrefsStorage
    lateinit var imageLoader: ImageLoader
    lateinit var markwon: Markwon
    lateinit var jitTranslationRepository: JitTranslationRepository
    lateinit var coyoApi: CoyoApiInterface

    private var injected = false

    /** Renders the item texts (markdown, e.g. "**name**" in bold). */
    val postTextRenderer by lazy { PostTextRenderer(markwon) }

    /** Lays the link, video and file previews out in a list. */
    val linkPreviewLayoutManager by lazy { LinearLayoutManager(requireContext()) }

    /** 8 dp between the preview rows. */
    val attachmentsSpacingItemDecoration by lazy {
        SpacingItemDecoration(LinearLayoutManager.VERTICAL, dpToPx(8), false)
    }

    /** The rows of the preview list: links, videos and files of the item. */
    val previewsAdapter by lazy { TimelineDetailsLinkAndAttachmentPreviewAdapter(imageLoader, this) }

    /** A tap on a mentioned contact or a link in the item text. */
    val mentionClickListener: TextListener get() = this

    /** The detail screen, told of a tap on the item's mark-as-read header ([HeaderClickListener]). */
    val onClickMarkAsReadHeader: OnMarkAsReadHeaderClickListener get() = requireActivity() as OnMarkAsReadHeaderClickListener

    /** The detail screen, told of a tap on the item's author ([HeaderClickListener]). */
    val onClickTimelineItemAuthor: AuthorClickListener get() = requireActivity() as AuthorClickListener

    /** Starts the screens the view model asks for; a successful return loads the item again. */
    lateinit var startForResult: ActivityResultLauncher<Intent>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                shownItem?.entry?.item?.let { item ->
                    viewModel.refreshItemCoroutine(item)
                }
            }
        }
        // The subclasses' onViewCreated does not call this class, so the item is bound from here:
        // once per view, with the view's lifecycle.
        viewLifecycleOwnerLiveData.observe(this) { owner ->
            owner ?: return@observe
            viewModel.timelineItemLiveData.map { TimelineViewItem(it) }.observe(owner, TimelineDetailsCallback(this, 1))
        }
    }

    /** The item shown now (null before the first one is loaded). */
    var shownItem: TimelineViewItem? = null
        private set

    /** Shows [timelineItem]; subclasses bind their views after calling this. */
    open fun bindTimelineItem(timelineItem: TimelineViewItem) {
        shownItem = timelineItem
    }

    /** The shared markdown renderer as [format] (for the post texts). */
    fun spannableFactory(): PostTextRenderer = postTextRenderer

    /** A link or a mention in an item text was tapped. */
    override fun onText(text: String) {
        urlNavigator.openUrl(this, text)
    }

    /** An author or a mentioned sender was tapped. */
    override fun onClick(sender: Sender) {
        navigator.openSenderTarget(sender)
    }

    /** The bookmark of [item] was tapped: the screen's model saves or removes it. */
    override fun onBookmarkToggled(item: TimelineItem) {
        viewModel.triggerBookmarkTimelineItem()
    }

    /** Opens what a kudos points to: the profile of the (first) praised colleague. */
    fun loadDetailsTargetId(item: TimelineItem) {
        item.praisedSenders?.firstOrNull()?.let { navigator.openSenderTarget(it) }
    }

    /** Opens the pictures of [route] in the photo viewer at the chosen one. */
    fun navigate(route: AttachmentViewRoute) {
        val images = route.attachments.filter { it.isImage() }
        if (images.isEmpty()) return
        val index = images.indexOfFirst { it.id == route.selectedId }.coerceAtLeast(0)
        navigator.openPhotoDetail(index, images.map { ImageSource(downloadUrl = it.downloadUrl, mimeType = it.mimeType, imageUrl = it.localPath, w = it.width, h = it.height).apply { isAttachedLocally = it.downloadUrl == null && it.localPath != null } })
    }

    /** Opens picture [index] of [urls] (a post's pictures) in the photo viewer. */
    fun openImages(urls: List<String>, index: Int) {
        navigator.openPhotoDetail(index, urls.map { ImageSource(downloadUrl = it) })
    }

    /**
     * Shows [item]'s text in the user's content language, or the original again when it is shown
     * translated: the translation is stored with the item; the original is loaded from the server.
     */
    fun markForTranslation(item: TimelineItem) {
        val id = item.id ?: return
        viewModel.launch {
            if (item.data.translated == true) {
                viewModel.timelineInteractor.refreshItem(item)
            } else {
                val message = item.data.message ?: return@launch
                val translation = jitTranslationRepository.translate(id, "message", message) ?: return@launch
                viewModel.timelineInteractor.updateItem(
                    item.copy(data = item.data.copy(message = translation.translation, translated = true)),
                    false
                )
            }
        }
    }

    /**
     * The more-options button of the item's header: a sheet with copy link and, as the item's
     * permissions allow, share, report and delete.
     */
    open fun onMoreOptionClicked(context: Context, item: TimelineItem) {
        val id = item.id ?: return
        TimelineMoreOptionsSheet().showSheet(
            childFragmentManager,
            TimelineItemMoreOption(id),
            showDeleteOption = item.permissions?.delete == true,
            showShareOption = item.permissions?.share == true,
            showReportOption = item.permissions?.report == true,
            callback = this,
        )
    }

    override fun onCopyLinkRequested(moreOptionItem: MoreOption) {
        copyToClipboard(requireContext(), "https://${sharedPrefsStorage.getHost()}/timeline/item/${moreOptionItem.id}")
    }

    override fun onShareRequested(moreOptionItem: MoreOption) {
        navigator.openShareItem(moreOptionItem.id, TargetTypeEnum.TIMELINE_ITEM.value)
    }

    override fun onReportRequested(moreOptionItem: MoreOption) {
        navigator.openReportItem(moreOptionItem.id, reportUserOrPost = true)
    }

    /** Deletes the item on the server and closes the screen once it is gone. */
    override fun onDeleteRequested(moreOptionItem: MoreOption) {
        viewModel.launch {
            val response = coyoApi.deleteTimelineItem(moreOptionItem.id)
            if (response.isSuccessful) {
                activity?.runOnUiThread { activity?.finish() }
            }
        }
    }

    private fun inject() {
        if (injected) return
        injected = true
        val module = FragmentComponentManager(this).generatedComponent() as ApplicationModule
        val moduleComponent = module.moduleComponent
        navigatorFactory = moduleComponent.factory0.get() as PresenterProviderFactory
        errorConsumerFactory = moduleComponent.factory1.get() as ControllerFactory
        urlNavigatorFactory = moduleComponent.factory2.get() as ServiceLocatorFactory
        val appComponent = module.appComponent
        sharedPrefsStorage = appComponent.sharedPrefsLazy.get() as SharedPrefsStorage
        imageLoader = appComponent.imageLoader.get() as ImageLoader
        markwon = appComponent.markwon.get() as Markwon
        coyoApi = appComponent.coyoApiInterfaceProvider.get() as CoyoApiInterface
        jitTranslationRepository = JitTranslationRepository(
            coyoApi,
            sharedPrefsStorage,
            appComponent.errorHandlerProvider.get() as ErrorHandler,
        )
        // The variant must match the subclass, as in the other screen bases.
        when (variant) {
            0 -> (this as TimelineDetailsFragment).translationsRepository =
                appComponent.translationsRepository.get() as TranslationsRepository
            3 -> (this as TimelineSharedPostFragment).translationsRepository =
                appComponent.translationsRepository.get() as TranslationsRepository
            VARIANT_STORY -> (this as TimelineDetailFragment).mimeTypeGuesser =
                appComponent.mimeTypeResolver.get() as MimeTypeResolver
        }
    }

    companion object {
        /** The variant of the story fragment, which passes none. */
        const val VARIANT_STORY = 5
    }
}
