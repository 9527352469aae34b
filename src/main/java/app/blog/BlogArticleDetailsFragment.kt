/*
 * Shows one blog article. The serialized NewsEntity in the arguments is wrapped in a NewsItem and
 * handed to the view model to load, and LiveData observers then fill in the toolbar, web view,
 * author and date, widget list and listen bar. The comments child fragment, found by id in
 * childFragmentManager, holds the social bar: its like, share, like-count and subscribe listeners
 * call into the view model. Each newsEntityState emission resizes the bottom sheet through
 * updateSocialBar. The binding is assigned in onCreateView and must exist before onViewCreated or
 * any helper that reads it.
 */
package app.blog

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.dp
import app.base2.AppNavigator
import app.di.ChatUseCaseFactory
import app.chat.model.NewsEntity
import app.moreoptions.BlogOrWikiArticleMoreOption
import app.decorations.GridLayoutSpec
import com.quaranix.messenger.android.databinding.FragmentBlogArticleDetailsBinding as BottomSheetHolder
import image2.ImageLoader
import app.membership.TextListener
import app.poll.widget.WidgetActionCallbacks as PollWidgetListener
import app.poll.widget.WidgetUiCallBack as WidgetUiCallback
import app.prefs.NewsItem
import app.views.bind.setVisible
import app.filechooser.FileChooserChromeClient
import app.widget.WidgetAppType
import app.widgets.WidgetsState
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.views.SocialComponents2.Companion.updateSheetHeight
import com.google.android.material.bottomsheet.BottomSheetBehavior
import contentapp.ui.HiltInjectedFragment
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * A blog article: its title, date and author, its text (in a web view) and widgets, and the
 * comments below it in a bottom sheet with the article's social bar (like, share, follow).
 */
class BlogArticleDetailsFragment :
    HiltInjectedFragment(R.layout.fragment_blog_article_details, 4),
    TextListener, PollWidgetListener {
    @Inject
    lateinit var settingsStore: ImageLoader
    @Inject
    lateinit var adapterFactory: ChatUseCaseFactory
    /**
     * The article used by menu actions, sharing and the social bar. It starts as the argument
     * entity and is replaced on each non-null newsEntityState emission, so it follows the latest
     * loaded data. It is null until onViewCreated reads the arguments.
     */
    private var newsItemHolder: NewsItem? = null
    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: BottomSheetHolder
    /**
     * Holds the Lazy from viewModels. getViewModel reads its value, which creates the view model
     * on first use.
     */
    private val viewModel = viewModels<BlogArticleDetailsViewModel>()
    /**
     * Built on first use in onViewCreated. The fragment passes itself for several listener
     * parameters, and reading spacingDecoration here creates the same instance that is later added
     * to the recycler view.
     */
    private val widgetsAdapter by lazy {
        adapterFactory.create(WidgetAppType.APP_TYPE_BLOG, activityHelper, this, spacingDecoration, this, this, navigator, urlNavigator, webViewHelper, this)
    }
    private val spacingDecoration by lazy { GridLayoutSpec() }
    /**
     * A getter, so each read builds a new LinearLayoutManager. It is read only once, when the
     * recycler view is set up.
     */
    private val layoutManager get() = LinearLayoutManager(requireContext())

    companion object {
        private const val ZERO = 0

        /** The bottom sheet state the comments start in. */
        @JvmField
        val STATE = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Refreshes the comments fragment's social bar and does nothing if that fragment is not found.
     * The like count is the first non-null of the response count, the given integer, likesState
     * and 0. For example, with likeCount null and integer 5 it shows 5. The click listener is set
     * again on each call, after the scroll listener set in onViewCreated.
     */
    private fun updateCommentSocialBar(
        likeCount: LikeCountResponse? = null,
        integer: Int? = null
    ) {
        val comments = childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment?
        if (comments != null) {
            val news = newsItemHolder?.news
            comments.binding.socialComponents.apply {
                // A missing article or missing permissions counts as not allowed.
                commentsAllowed = news?.permissions?.comment ?: false
                likesAllowed = news?.permissions?.like ?: false
                this.likeCount = likeCount?.count ?: integer ?: getViewModel().likesState.value ?: 0
                shareAllowed = comments.sharedPrefsStorage.isSharingEnabled
            }
            comments.binding.socialComponents.setOnClickListener { getViewModel().onCommentsClicked(comments) }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        getViewModel().mixpanelManager.trackEvent("Blog detail", null)
        val fragmentBinding = binding
        // The article's header image is decoration, hidden from screen readers.
        fragmentBinding.accessibilityView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS)
        // A missing or wrongly typed "newsItem" argument becomes NewsEntity("") with a blank id,
        // so the copy-link, browser, share and likes actions then do nothing.
        arguments?.let {
            // The typed getSerializable overload only exists from API 33 on
            val newsItem = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("newsItem", NewsEntity::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("newsItem") as? NewsEntity
            }) ?: NewsEntity("")
            newsItemHolder = NewsItem(newsItem)
            val openInputSubComment = arguments?.getBoolean("openSubComment", false)
            val commentId = arguments?.getString("mainCommentId", null)
            // Starts loading the article in the view model.
            newsItemHolder?.let { news -> bindNewsItem(news, openInputSubComment, commentId) }
        }

        fragmentBinding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        // Returns true for every item, so any id not matched above, such as a share item, falls
        // through to shareArticle.
        fragmentBinding.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.menuItemTranslate -> getViewModel().translateArticle()
                R.id.menuItemCopyLink -> newsItemHolder?.news?.takeIf { it.id.isNotBlank() }?.let { news ->
                    BlogPostMoreOptionsListener(this, news).onCopyLinkRequested(
                        BlogOrWikiArticleMoreOption(news.senderType.orEmpty(), news.senderId.orEmpty(), news.appId.orEmpty(), news.id)
                    )
                }
                // Runs in a launched coroutine because articleUrl suspends when it has to ask the
                // view model for the sender type.
                R.id.menuItemOpenInBrowser -> newsItemHolder?.news?.takeIf { it.id.isNotBlank() }?.let { news ->
                    launch { navigator.openUrlInBrowser(articleUrl(news)) }
                }
                else -> shareArticle()
            }
            true
        }
        // The translate item shows where the article can be translated; once translated it
        // offers the original again.
        getViewModel().translationState.observe(viewLifecycleOwner) { (translatable, shown) ->
            fragmentBinding.toolbar.menu.findItem(R.id.menuItemTranslate)?.let { item ->
                item.isVisible = translatable
                item.setTitle(if (shown) R.string.show_original else R.string.translate)
            }
        }
        fragmentBinding.subscribeButton.setOnClickListener {
            getViewModel().toggleSubscription()
        }
        // A hard cast, so this throws if the layout has no comments fragment.
        // updateCommentSocialBar uses a safe cast instead.
        val comments = childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment
        newsItemHolder?.news?.let { comments.commentable = it }
        comments.binding.socialComponents.apply {
            setOnLikeClickListener {
                getViewModel().toggleLike()
            }
            setOnShareClickListener {
                shareArticle()
            }
            // The listener's result is true after the likes dialog is requested.
            setOnLikeCountListener {
                showLikes()
                true
            }
            setOnToggleSubscriptionClickListener {
                getViewModel().toggleSubscription()
            }
        }

        with(fragmentBinding.recyclerView) {
            layoutManager = this@BlogArticleDetailsFragment.layoutManager
            addItemDecoration(spacingDecoration)
            adapter = widgetsAdapter
        }
        // The adapter receives each emitted widget list as it is.
        getViewModel().listWidgets.observe(viewLifecycleOwner) { widgets ->
            widgetsAdapter.submitList(widgets)
        }

        observeLoadState()

        // An empty title leaves the toolbar's current title in place.
        getViewModel().currentTitle.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                binding.toolbar.title = it
            }
        }
        getViewModel().isLoading.observe(viewLifecycleOwner) {
            setLoading(it == true)
        }

        // An empty or null body is skipped, so it never clears an article already shown. The null
        // base URL means relative links in the HTML have no base.
        getViewModel().articleBody.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                fragmentBinding.webView.loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
            }
        }
        getViewModel().articleAuthor.observe(viewLifecycleOwner) {
            binding.sourceView.text = it
        }
        getViewModel().articleDate.observe(viewLifecycleOwner) {
            fragmentBinding.dateView.text = it
        }

        // The comments sheet is shown only when the backend version is supported and the loaded
        // article grants comment permission; when no article is loaded yet it stays hidden.
        val bottomVisible = if (getViewModel().featureManager.isBackendVersionSupported) {
            // Read once, when the view is created. Later changes come through setLoading and
            // updateSocialBar.
            val comment = getViewModel().newsEntityState.value?.permissions?.comment
            if (comment == true) View.VISIBLE else View.GONE
        } else {
            View.GONE
        }

        fragmentBinding.fragmentContainer.visibility = bottomVisible

        if (!getViewModel().featureManager.isBackendVersionSupported) {
            fragmentBinding.bottomContainer.setPadding(0, 0, 0, 0)
        }

        if (getViewModel().featureManager.isBackendVersionSupported) {
            // Clicking the bar scrolls the article 1500 pixels down toward the comments.
            comments.binding.socialComponents.setOnClickListener { fragmentBinding.scrollContainer.smoothScrollBy(0, 1500) }
        }

        val behavior = BottomSheetBehavior.from(fragmentBinding.fragmentContainer)
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Each collapse clears the comment input, the same reset that a back press without
                // an expanded sheet performs.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    (childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment).resetInput()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
        })

        // The progress container is shown by isReloading and by bindNewsItem for a sub-comment
        // open, and hidden by any commentsState emission.
        getViewModel().isReloading.observe(viewLifecycleOwner) {
            binding.progressContainer.setVisible(it == true)
        }

        getViewModel().showAuthor.observe(viewLifecycleOwner) { show ->
            binding.sourceView.isVisible = show == true
        }

        getViewModel().articleTitle.observe(viewLifecycleOwner) { title ->
            binding.toolbarLayout.title = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY)
            // The toolbar shows the title as it is shown now: the translation while it is shown.
            if (title.isNotEmpty()) binding.toolbar.title = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY)
        }

        getViewModel().likesState.observe(viewLifecycleOwner) {
            updateCommentSocialBar(integer = it)
        }

        // A new comment count from the comments fragment is shown in the social bar.
        comments.uploadHandler = { count -> comments.binding.socialComponents.commentCount = count }

        getViewModel().sharedState.observe(viewLifecycleOwner) {
            updateCommentSocialBar()
        }
        getViewModel().commentsState.observe(viewLifecycleOwner) {
            binding.progressContainer.setVisible(false)
        }
        observePodcast()
    }

    /**
     * The listen bar, shown where the tenant offers articles as audio ("article_podcast"): listen
     * starts the playback service with the article's audio, pause pauses it; the bar follows the
     * player (loading, playing).
     */
    private fun observePodcast() {
        // Visibility is read once from the stored flag. The observers below switch the buttons
        // inside the container, not the container itself.
        binding.podcastContainer.isVisible = getViewModel().sharedPrefsStorage.isPlayingPodcastAudio()
        binding.downloadButton.setOnClickListener { launch { getViewModel().blogAudioLanguage() } }
        binding.stopButton.setOnClickListener { launch { getViewModel().pauseArticle() } }
        // Only non-empty labels replace the button texts, so empty ones keep the layout text.
        getViewModel().translation.observe(viewLifecycleOwner) { labels ->
            if (labels.title.isNotEmpty()) binding.downloadButton.text = labels.title
            if (labels.subtitle.isNotEmpty()) binding.stopButton.text = labels.subtitle
        }
        // At most one control is shown. Not downloading and not playing shows download,
        // downloading only shows the spinner, playing only shows stop, and both true shows none.
        getViewModel().readerSettings.observe(viewLifecycleOwner) { state ->
            binding.downloadButton.isVisible = !state.isDownloadingPodcastFile && !state.isPlayingPodcastAudio
            binding.progressSpinner.isVisible = state.isDownloadingPodcastFile && !state.isPlayingPodcastAudio
            binding.stopButton.isVisible = !state.isDownloadingPodcastFile && state.isPlayingPodcastAudio
        }
    }

    /**
     * The article's address on the tenant's web site, as its copied link gives it; its sender's
     * type is asked of the server while the article doesn't know it yet.
     */
    private suspend fun articleUrl(news: NewsEntity): String =
        "https://" + getViewModel().sharedPrefsStorage.domain + "/" + senderPath(news.senderType ?: getViewModel().resolveSenderType(news)) + "/" + news.senderId +
            "/apps/blog/" + news.appId + "/view/" + news.id

    /** Opens the share screen for the article. */
    private fun shareArticle() {
        // A blank or missing id does nothing. The same guard applies to showLikes.
        newsItemHolder?.news?.id?.takeIf { it.isNotBlank() }?.let { navigator.openShareItem(it, "blog_article") }
    }

    /** Shows who liked or reacted to the article. */
    private fun showLikes() {
        newsItemHolder?.news?.id?.takeIf { it.isNotBlank() }?.let {
            AppNavigator.showLikesDialogInFragment(this, TargetTypeEnum.BLOG_ARTICLE, it)
        }
    }

    /**
     * Back first collapses an expanded full-height sheet; height -1 is MATCH_PARENT, which
     * updateSocialBar sets when commenting is allowed. Returning true consumes the press.
     * Otherwise the comment input is reset and false lets normal back handling run.
     */
    override fun hasCustomBackHandling(): Boolean {
        val commentBehavior = BottomSheetBehavior.from(binding.fragmentContainer)
        if (commentBehavior.state == BottomSheetBehavior.STATE_EXPANDED &&
            binding.fragmentContainer.layoutParams.height == -1
        ) {
            commentBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            return true
        }
        val fragment = childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment
        fragment.resetInput()
        return false
    }

    override fun createHelper(): FileChooserChromeClient {
        // The weak reference keeps the chooser client from holding the fragment reachable on its
        // own.
        val uploadHandler = WeakReference(this)
        return FileChooserChromeClient(uploadHandler)
    }

    private fun setLoading(isLoading: Boolean) {
        with(binding) {
            // The overlay follows the loading flag directly.
            overlay.isVisible = isLoading
            // The comments container is hidden while loading; when loading ends it is shown only
            // where the backend version is supported (updateSocialBar sizes it to what the article allows).
            fragmentContainer.isVisible = !isLoading && getViewModel().featureManager.isBackendVersionSupported
        }
    }

    /**
     * A true openInputSubComment also shows the progress container until commentsState emits. Null
     * and false leave it as it is.
     */
    private fun bindNewsItem(newsItem: NewsItem, openInputSubComment: Boolean?, commentId: String?) {
        this.newsItemHolder = newsItem
        getViewModel().loadArticle(newsItem.news)
        getViewModel().openSubComment = openInputSubComment
        getViewModel().mainCommentId = commentId
        if (openInputSubComment == true) {
            binding.progressContainer.setVisible(true)
        }
    }

    fun getViewModel(): BlogArticleDetailsViewModel = viewModel.value

    /**
     * Null entities are ignored. Each loaded entity replaces the held item and resizes the sheet.
     */
    private fun observeLoadState() {
        getViewModel().newsEntityState.observe(viewLifecycleOwner) {
            it?.let { entity ->
                newsItemHolder = NewsItem(entity)
                updateSocialBar(entity)
            }
        }
    }

    /**
     * Runs in a launched coroutine, so the adapter's callback returns at once. uiCallBack is
     * passed on for the view model to report back.
     */
    override fun onWidgetAction(position: Int, widgetId: String, optionId: String, optionValue: String?, uiCallBack: WidgetUiCallback) {
        launch {
            getViewModel().selectWidgetOption(position, widgetId, optionId, optionValue, uiCallBack)
        }
    }

    /**
     * The file chooser callback always gets a value. Results stay null unless the result is
     * RESULT_OK for request code 1 with a data string, so a cancelled pick sends null. WebView
     * expects onReceiveValue to be called for every chooser, and clearing the field afterwards
     * keeps a stale callback from being reused.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val chromeClient = webViewHelper
        val filePathCallback = chromeClient.filePathCallback
        var results: Array<Uri>? = null
        if (resultCode != Activity.RESULT_OK) {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
        } else if (requestCode == 1) {
            // Request code 1 is the web view's file chooser
            data?.dataString?.let { results = arrayOf(Uri.parse(it)) }
        } else {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
        }
        filePathCallback?.onReceiveValue(results)
        chromeClient.filePathCallback = null
    }

    /**
     * Sizes the comments sheet from the entity. Commenting allowed gives a height of -1 (full) and
     * 88dp bottom padding. Only liking, or notifications access, gives 88dp for both. None of
     * these gives 0 for both, which hides the sheet.
     */
    fun updateSocialBar(entity: NewsEntity) {
        // Commenting needs comments switched on for the article and the comment permission, while
        // liking needs only the like permission.
        val canComment = entity.commentsEnabled == true && entity.permissions?.comment == true
        val canLike = entity.permissions?.like == true
        var isHidden = true
        if (canComment || canLike || featureManager.hasNotificationsAccess) {
            isHidden = false
        }
        binding.fragmentContainer.layoutParams.height =
            if (canComment) -1 else if (isHidden) 0 else 88.dp
        binding.bottomContainer.setPadding(0, 0, 0, if (isHidden) 0 else 88.dp)
        // The bell icon is filled when subscribed for notifications and outlined otherwise.
        binding.subscribeButton.setImageResource(if (entity.subscribedForNotifications) R.drawable.ic_bell_filled else R.drawable.ic_bell_outlined)

        val existingFragment = childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment
        existingFragment.binding.socialComponents.commentCount = entity.commentCount
        // A missing like response counts as 0 likes when sizing the sheet.
        existingFragment.binding.socialComponents.updateSheetHeight(
            entity.likeCountResponse?.count ?: 0,
            entity.commentCount,
            binding.fragmentContainer
        )
        // Passes the entity's like response, which can be null, so updateCommentSocialBar falls
        // back to likesState and then 0.
        updateCommentSocialBar(entity.likeCountResponse)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned root itself.
        binding = BottomSheetHolder.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Any article audio that is playing stops with the screen: the playback service, if it runs,
     * is stopped, which releases its player and removes its notification.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the view model's playback service starter whenever the view is destroyed, not only
        // when the fragment finishes.
        getViewModel().mediaPlaybackServiceStarter.stop()
    }

    override fun onText(url: String) {
        // URLs reported through TextListener are opened by urlNavigator with this fragment as the
        // host.
        urlNavigator.openUrl(this, url)
    }

    override fun onResume() {
        super.onResume()
        // Sends the article analytics on every resume, so returning to the screen sends them
        // again.
        getViewModel().trackArticleAnalytics()
    }

    /**
     * Runs in a launched coroutine like onWidgetAction, passing the toggle state and uiCallBack to
     * the view model.
     */
    override fun onWidgetToggle(widgetId: String, optionId: String, position: Int, isEnabled: Boolean, uiCallBack: WidgetUiCallback) {
        launch {
            getViewModel().updateWidgetOption(widgetId, optionId, position, isEnabled, uiCallBack)
        }
    }
}
