package app.blog

import android.app.Activity
import android.app.Service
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
import app.app.navigateToUrl
import app.di.ChatUseCaseFactory
import app.chat.model.NewsEntity
import app.decorations.GridLayoutSpec
import app.contact.list.ProviderFactory
import app.databinding.BottomSheetHolder
import image2.ImageLoader
import app.log.ArticleLog
import app.membership.TextListener
import app.poll.widget.PollWidgetListener
import app.poll.widget.WidgetUiCallback
import app.prefs.NewsItem
import app.views.setVisible
import app.filechooser.FileChooserChromeClient
import app.widgets.WidgetsState
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.google.android.material.bottomsheet.BottomSheetBehavior
import contentapp.ui.HiltInjectedFragment
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.launch

class BlogArticleDetailsFragment :
    HiltInjectedFragment(R.layout.fragment_blog_article_details, 3),
    TextListener, PollWidgetListener {
    @Inject
    lateinit var settingsStore: ImageLoader
    @Inject
    lateinit var navigator: ChatUseCaseFactory
    @Inject
    lateinit var adapter: TranslateClickListener
    private var newsItemHolder: NewsItem? = null
    private lateinit var binding: BottomSheetHolder
    private val viewModel = viewModels<BlogArticleDetailsViewModel>()
    private val commentsAdapter by lazy { WidgetsState(this, featureManager) }
    private val spacingDecoration by lazy { GridLayoutSpec() }
    private val dividerDecoration by lazy { ProviderFactory() }
    private val layoutManager by lazy { LinearLayoutManager(requireContext()) }

    companion object {
        private const val ZERO = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLayout()
    }

    private fun updateCommentSocialBar(
        likeCount: LikeCountResponse? = null,
        integer: Int? = null
    ) {
        // A nullable cast is used here because this runs from observers and callbacks that may
        // fire while the child fragment is not attached.
        val comments = childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment?
        if (comments != null) {
            comments.binding.socialComponents.bind(
                newsItemHolder?.news?.permissions?.comment ?: false,
                newsItemHolder?.news?.permissions?.like ?: false,
                likeCount ?: newsItemHolder?.news?.likeCount,
                integer ?: getViewModel().likesState.value ?: 0,
                comments.binding,
                comments.sharedPrefsStorage.isSharingEnabled,
                { getViewModel().onCommentsClicked(comments) }
            )
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        getViewModel().mixpanelManager.track("Blog detail")
        val fragmentBinding = binding
        // The accessibility view and its children are hidden from screen readers.
        fragmentBinding.accessibilityView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS)
        arguments?.let {
            // The typed getSerializable overload only exists from API 33 on
            val newsItem = (if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable("newsItem", NewsEntity::class.java)
            } else {
                it.getSerializable("newsItem") as? NewsEntity
            }) ?: ArticleLog.empty()
            newsItemHolder = NewsItem(newsItem)
            // Both values are optional and are handed to the view model, which uses them to jump
            // to a given comment thread.
            val openInputSubComment = arguments?.getBoolean("openSubComment", false)
            val commentId = arguments?.getString("mainCommentId", null)
            newsItemHolder?.let { news -> bindNewsItem(news, openInputSubComment, commentId) }
        }

        fragmentBinding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        fragmentBinding.toolbar.setOnMenuItemClickListener {
            getViewModel().shareArticle()
            true
        }
        fragmentBinding.subscribeButton.setOnClickListener {
            getViewModel().toggleSubscription()
        }
        val comments = childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment
        comments.binding.socialComponents.apply {
            setOnLikeClickListener {
                getViewModel().toggleLike(this)
            }
            setOnShareClickListener {
                getViewModel().share(this)
            }
            setOnLikeCountListener {
                getViewModel().showLikes(this)
            }
            setOnToggleSubscriptionClickListener {
                getViewModel().toggleSubscription()
            }
        }

        with(fragmentBinding.recyclerView) {
            layoutManager = this@BlogArticleDetailsFragment.layoutManager
            addItemDecoration(spacingDecoration)
            addItemDecoration(dividerDecoration)
            adapter = commentsAdapter
        }

        // Each call adds another observer on newsEntityState, so with two calls updateSocialBar
        // runs twice for each change.
        observeLoadState()
        getViewModel().loadPerApp.observe(viewLifecycleOwner) { app ->
            val textSize = (app?.webSettings?.get("textSize") as? Number)?.toDouble() ?: 7.0
            // The stored text size is scaled by 14.28 into a WebView zoom percentage; the default
            // of 7.0 gives (7.0 * 14.28).toInt() = 99, close to the normal 100.
            fragmentBinding.webView.settings.textZoom = (textSize * 14.28).toInt()
        }

        observeLoadState()
        getViewModel().currentTitle.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                binding.toolbar.title = it
            }
        }
        getViewModel().isLoading.observe(viewLifecycleOwner) {
            setLoading(it)
        }

        getViewModel().articleBody.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                fragmentBinding.webView.loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
            }
        }
        getViewModel().articleSource.observe(viewLifecycleOwner) {
            binding.sourceView.text = it
        }
        getViewModel().articleDate.observe(viewLifecycleOwner) {
            fragmentBinding.dateView.text = it
        }

        // The comments sheet is shown only when the backend version is supported and the loaded
        // article grants comment permission; when no article state is loaded yet it stays hidden.
        val bottomVisible = if (getViewModel().featureManager.isBackendVersionSupported()) {
            val comment = getViewModel().articleState.value?.response?._permissions?.comment
            if (comment == true) View.VISIBLE else View.GONE
        } else {
            View.GONE
        }

        fragmentBinding.fragmentContainer.visibility = bottomVisible

        // On an unsupported backend no bar is shown, so the container loses its bottom padding.
        if (!getViewModel().featureManager.isBackendVersionSupported()) {
            fragmentBinding.bottomContainer.setPadding(0, 0, 0, 0)
        }

        if (getViewModel().featureManager.isBackendVersionSupported()) {
            childFragmentManager.findFragmentById(R.id.commentsFragment).let {
                it as CommentsFragment
                // A tap on the social bar scrolls the content down by 1500 pixels toward the
                // comments.
                it.binding.socialComponents.setOnClickListener { fragmentBinding.scrollContainer.smoothScrollBy(0, 1500) }
            }
        }

        val behavior = BottomSheetBehavior.from(fragmentBinding.fragmentContainer)
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Collapsing the sheet clears any comment being typed.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    (childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment).resetInput()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
        })

        getViewModel().isReloading.observe(viewLifecycleOwner) {
            binding.progressContainer.setVisible(it == true)
        }

        getViewModel().showAuthor.observe(viewLifecycleOwner) { show ->
            binding.sourceView.isVisible = show == true
        }

        getViewModel().articleTitle.observe(viewLifecycleOwner) { title ->
            binding.toolbarLayout.title = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY)
        }

        getViewModel().likesState.observe(viewLifecycleOwner) {
            updateCommentSocialBar(integer = it)
        }

        val commentFragment = childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment
        // Reported like counts from the comments fragment are pushed straight into the social bar.
        commentFragment.uploadHandler = { updateCommentSocialBar(likeCount = it) }

        getViewModel().readerSettings.observe(viewLifecycleOwner) { settings ->
            binding.sourceView.setLineSpacing(0f, settings.lineSpace ?: 1f)
        }
        getViewModel().sharedState.observe(viewLifecycleOwner) {
            updateCommentSocialBar()
        }
        getViewModel().commentsState.observe(viewLifecycleOwner) {
            binding.progressContainer.setVisible(false)
        }
    }

    override fun hasCustomBackHandling(): Boolean {
        val commentBehavior = BottomSheetBehavior.from(binding.fragmentContainer)
        // Back only collapses the sheet when it is expanded at full height; returning true keeps
        // the activity from handling the same press.
        if (commentBehavior.state == BottomSheetBehavior.STATE_EXPANDED &&
            binding.fragmentContainer.layoutParams.height == -1
        ) {
            commentBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            return true
        }
        // Pending comment input is cleared before leaving, so it is not still there when the
        // screen is shown again.
        val fragment = childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment
        fragment.resetInput()
        requireActivity().onBackPressed()
        return false
    }

    override fun createHelper(): FileChooserChromeClient {
        // Only a weak reference is passed, so the chrome client does not keep the fragment alive
        // after it is destroyed.
        val uploadHandler = WeakReference(this)
        return FileChooserChromeClient(uploadHandler)
    }

    private fun setLoading(isLoading: Boolean) {
        with(binding) {
            overlay.isVisible = isLoading
            // The comments container is hidden while loading and shown again when loading ends.
            fragmentContainer.isVisible = !isLoading
        }
    }

    private fun bindNewsItem(newsItem: NewsItem, openInputSubComment: Boolean?, commentId: String?) {
        this.newsItemHolder = newsItem
        getViewModel().loadArticle(newsItem.news)
        getViewModel().openSubComment = openInputSubComment
        getViewModel().mainCommentId = commentId
        // The progress view is shown when a sub comment is to be opened, and is hidden again once
        // comments or a reload arrive.
        if (openInputSubComment == true) {
            binding.progressContainer.setVisible(true)
        }
    }

    fun getViewModel(): BlogArticleDetailsViewModel = viewModel.value

    private fun observeLoadState() {
        with(binding) {
            getViewModel().newsEntityState.observe(viewLifecycleOwner) {
                it?.let { entity -> updateSocialBar(entity) }
            }
        }
    }

    override fun onOptionSelected(index: Int, widgetId: String, optionId: String, text: String?, uiCallBack: WidgetUiCallback) {
        launch {
            getViewModel().selectWidgetOption(index, widgetId, optionId, text, uiCallBack)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val chromeClient = fileChooserClient
        val filePathCallback = chromeClient.filePathCallback
        var results: Array<Uri>? = null
        // Any result other than RESULT_OK is passed on to the superclass unchanged.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data)
        } else if (requestCode == 1) {
            // Request code 1 is the web view's file chooser
            val dataString = data?.dataString
            data?.dataString?.let { results = arrayOf(Uri.parse(it)) }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
        // The file path callback is answered on every result, with null when the chooser was
        // cancelled or the request code differs, so the web view is always released from waiting
        // for a file.
        filePathCallback?.onReceiveValue(results)
        // The callback is cleared after one answer so that a later result cannot deliver to it a
        // second time.
        chromeClient.filePathCallback = null
    }

    fun updateSocialBar(entity: NewsEntity) {
        // Commenting needs both a followed entity and the comment permission, while liking needs
        // only the like permission.
        val canComment = entity.isFollowed == true && entity.permissions?.comment == true
        val canLike = entity.permissions?.like == true
        var isHidden = true
        // The bar stays visible whenever any one of commenting, liking or notification access is
        // available.
        if (canComment || canLike || featureManager.hasNotificationsAccess()) {
            isHidden = false
        }
        binding.fragmentContainer.layoutParams.height =
            if (canComment) -1 else if (isHidden) 0 else dp(88)
        // The bottom padding matches the 88dp bar so content is not drawn under it, and drops to 0
        // when the bar is hidden.
        binding.bottomContainer.setPadding(0, 0, 0, if (isHidden) 0 else dp(88))

        val existingFragment = childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment
        existingFragment.binding.socialComponents.updateCounts(
            entity.likeCount?.count ?: 0,
            entity.position,
            binding.fragmentContainer
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = BottomSheetHolder.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Any media playback service that is running is stopped, its player released and its
     * notification removed when the view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val service = getViewModel().mediaPlaybackServiceStarter.service
        if (service != null) {
            val player = service.player
            player.stop()
            player.release()
            service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
            service.stopSelf()
        }
    }

    override fun onText(url: String) {
        navigateToUrl(requireContext(), url)
    }

    override fun onResume() {
        super.onResume()
        getViewModel().trackArticleAnalytics()
    }

    override fun onWidgetOptionChanged(widgetId: String, optionId: String, index: Int, isLast: Boolean, uiCallBack: WidgetUiCallback) {
        launch {
            getViewModel().updateWidgetOption(widgetId, optionId, index, isLast, uiCallBack)
        }
    }
}
