/*
 * Shows one wiki article on screen and keeps it current. The view model's article LiveData fills
 * the toolbar, header and sub-article count, and hands the article to the child comments screen,
 * whose like bar sends reactions back through the view model. Widgets load through
 * LoadArticlesAction into a lazily built adapter. Sub-articles arrive as paged lists from the wiki
 * app repository. The comments fragment is added once and then found again by COMMENTS_TAG, so
 * every observer that touches it depends on that add. Poll votes from the widgets go to the widget
 * repository, which calls back once they are stored.
 */
package app.ui.actions

import actions.ItemClickListener
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.decorations.RecyclerViewDivider
import app.base2.AppNavigator
import app.decorations.GridLayoutSpec
import android.webkit.CookieManager
import app.di.ApplicationModule
import app.di.ChatUseCaseFactory
import app.di.ControllerFactory
import app.di.PresenterProviderFactory
import app.di.ScreenFactory
import app.di.ServiceLocatorFactory
import app.prefs.SharedPrefsStorage
import app.webview.DownloadStarter
import app.webview.DownloadUrlChecker
import app.webview.JsBridge
import app.filechooser.FileChooserChromeClient
import app.membership.TextListener
import app.moreoptions.BlogOrWikiArticleMoreOption
import app.poll.widget.WidgetActionCallbacks
import app.poll.widget.WidgetUiCallBack
import app.widget.WidgetAppType
import app.widgets.WidgetsState
import contentapp.ui.HiltInjectedFragment
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.views.bind.viewBinding
import app.views.bind.formatDate
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.feature.apps.wikis.WikiArticleViewModel
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.data.WikiArticle

/**
 * One wiki article (the arguments name it: wikiAppClickedWikiId, wikiAppId, senderId): its title,
 * author and date, its widgets (in a [WidgetsState] list), its sub-articles
 * (a tap opens one, through the hosting screen's [ItemClickListener]) and its comments.
 *
 * The article comes through its own [WikiArticleViewModel] (which reads the same arguments); its
 * widgets load through [LoadArticlesAction].
 */
class WikiArticleFragment : HiltInjectedFragment(R.layout.fragment_wiki_details, 5), TextListener, WidgetActionCallbacks {

    /**
     * Set by inject(). widgetsStateLazy reads it on first use, so the lazy must not be touched
     * before injection.
     */
    @Inject
    lateinit var adapterFactory: ChatUseCaseFactory

    private val binding by viewBinding(WikiDetailsBinder)

    val viewModel by viewModels<WikiArticleViewModel>()

    /** The article's widgets. */
    val widgetsStateLazy = lazy {
        // Passes this fragment several times, as the callbacks the factory takes. It implements
        // TextListener and WidgetActionCallbacks, so widget links and poll votes come back to
        // onText, onWidgetToggle and onWidgetAction.
        adapterFactory.create(WidgetAppType.APP_TYPE_CONTENT, activityHelper, this, GridLayoutSpec(), this, this, navigator, urlNavigator, webViewHelper, this)
    }

    private val subArticles by lazy {
        // Casts the hosting activity to ItemClickListener, so the screen needs an activity that
        // implements it. Being lazy, the cast first runs in onViewCreated, when the list gets this
        // adapter.
        WikiArticleAdapter(requireActivity() as ItemClickListener, viewModel.translationsRepository)
    }

    /** The article shown, once loaded. */
    var article: WikiArticle? = null
        /**
         * Only the article observer sets it. The browser menu item reads it and does nothing while
         * it is null.
         */
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        // The more-options menu: the article opens in the browser.
        binding.toolbar.menu.add(R.string.blog_article_open_in_browser).setOnMenuItemClickListener {
            // The tap needs both the app (from the app result) and the loaded article; if either
            // is missing, it is consumed with no effect.
            val app = viewModel.appResultLiveData.value?.data as? AppResponse
            val shown = article
            // The app is named by its slug, or by its id when it has no slug; missing sender
            // fields become empty strings.
            if (app != null && shown != null) ArticleMenuListener(this, app, shown).onOpenLinkSelected(BlogOrWikiArticleMoreOption(app.senderType.orEmpty(), app.senderId.orEmpty(), app.slug ?: app.id.orEmpty(), shown.id))
            // Returning true marks the menu click as handled.
            true
        }

        (binding.webContainer.getChildAt(0) as RecyclerView).apply {
            // The widgets list is taken as the first child of webContainer, cast to RecyclerView,
            // so the layout must put one there.
            layoutManager = LinearLayoutManager(requireContext())
            // Reading the lazy's value builds the widgets adapter at this point.
            adapter = widgetsStateLazy.value
        }

        binding.subArticlesList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(RecyclerViewDivider())
            adapter = subArticles
        }

        // Only on a fresh start: after recreation the fragment manager restores the comments
        // fragment under COMMENTS_TAG, and replacing it would put a new instance in its place.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.commentsContainer, CommentsFragment(), COMMENTS_TAG)
                .commit()
        }

        val args = arguments
        // An absent argument becomes an empty string rather than null.
        val articleId = args?.getString("wikiAppClickedWikiId") ?: ""
        val appId = args?.getString("wikiAppId") ?: ""
        val senderId = args?.getString("senderId") ?: ""

        // Null values are skipped, so the screen keeps showing the last loaded article.
        viewModel.articleLiveData.observe(viewLifecycleOwner) { loaded: WikiArticle? ->
            if (loaded == null) return@observe
            article = loaded
            binding.toolbar.title = loaded.title
            binding.titleText.text = loaded.title
            binding.authorText.text = loaded.author?.displayName
            // The shown date is the last modification, or the creation date when the article has
            // no modification date.
            binding.dateText.text = (loaded.modified ?: loaded.created)?.formatDate()
            // A null sub-article count counts as 0 and hides the section. For example, 3 shows it
            // with the text "3".
            val count = loaded.wikiArticles ?: 0
            binding.subArticlesLayout.visibility = if (count > 0) View.VISIBLE else View.GONE
            binding.subArticlesCountText.text = count.toString()
            (childFragmentManager.findFragmentByTag(COMMENTS_TAG) as? CommentsFragment)?.let { comments ->
                comments.commentable = loaded
                // The like bar: a tap likes the article or takes the like back, a long press shows who liked it.
                if (comments.view != null) comments.binding.socialComponents.apply {
                    // Likes are allowed only when the like permission is exactly true; null
                    // permissions disable them.
                    likesAllowed = loaded.permissions?.like == true
                    setOnLikeClickListener {
                        // the user's like (a reaction of its own, or LIKE) is taken back, else a LIKE is given
                        val likes = viewModel.likeCount.value ?: loaded.likeCount
                        // For example, an article liked with reaction "HEART" gives own = "HEART",
                        // and the call removes it (the fourth argument is false). Not liked gives
                        // own = null, and a "LIKE" is added.
                        val own = if (likes?.likedBySender == true) likes.senderReaction ?: "LIKE" else null
                        viewModel.updateReaction(TargetTypeEnum.WIKI_ARTICLE, loaded.id, viewModel.sharedPrefsStorage.getUserId(), own == null, "LIKE", own)
                    }
                    setOnLikeCountListener {
                        AppNavigator.showLikesDialogInFragment(this@WikiArticleFragment, TargetTypeEnum.WIKI_ARTICLE, loaded.id)
                        // Returning true consumes the long press.
                        true
                    }
                }
            }
        }
        // Updates that are null, or that arrive while the comments fragment has no view, are
        // skipped.
        viewModel.likeCount.observe(viewLifecycleOwner) { likes ->
            val comments = childFragmentManager.findFragmentByTag(COMMENTS_TAG) as? CommentsFragment
            if (likes != null && comments?.view != null) comments.setLikes(likes)
        }
        // Loads the article from the server (it is stored, and so reaches the observer above).
        viewModel.articleResultLiveData.observe(viewLifecycleOwner) { }

        // Runs in the view's lifecycle scope, so destroying the view cancels the loading.
        viewLifecycleOwner.lifecycleScope.launch(block = LoadArticlesAction(this, appId, senderId, articleId, 0) { } as suspend CoroutineScope.() -> Unit)

        // Each new page list replaces the adapter's list, cast to PagedList<Any> as the adapter
        // takes it.
        @Suppress("UNCHECKED_CAST")
        viewModel.wikiAppRepository
            .fetchArticle(appId, senderId, articleId, false)
            .observe(viewLifecycleOwner) { subArticles.submitList(it as PagedList<Any>) }
    }

    /** Fills the screen's injected fields from [module] (the screen base's variant 5). */
    fun inject(module: ApplicationModule) {
        // Fills each field from the module's providers, casting each value to the field's type; a
        // provider of another type throws ClassCastException here.
        val app = module.singletonComponent
        navigatorFactory = module.activityComponent.presenterProviderFactoryProvider.get() as PresenterProviderFactory
        errorConsumerFactory = module.activityComponent.controllerFactoryProvider.get() as ControllerFactory
        urlNavigatorFactory = module.activityComponent.serviceLocatorFactoryProvider.get() as ServiceLocatorFactory
        webViewOverrideUrlDelegateFactory = module.webViewOverrideUrlDelegateFactoryProvider.get() as ScreenFactory
        adapterFactory = module.adapterFactoryProvider.get() as ChatUseCaseFactory
        sharedPrefsStorage = app.sharedPrefsStorageProvider.get() as SharedPrefsStorage
        cookieManager = app.cookieManagerProvider.get() as CookieManager
        downloadListener = app.downloadListenerProvider.get() as DownloadStarter
        jsBridge = app.jsBridgeProvider.get() as JsBridge
        downloadUrlChecker = app.downloadUrlCheckerProvider.get() as DownloadUrlChecker
        featureManager = app.featureManager()
    }

    /**
     * The weak reference keeps the chrome client from holding the fragment alive.
     */
    override fun createHelper() = FileChooserChromeClient(WeakReference(this))

    override fun onText(url: String) {
        // Links tapped in the widgets open through urlNavigator.
        urlNavigator.openUrl(this, url)
    }

    /** A poll's vote for [optionId]; [uiCallBack] runs once it is stored. */
    override fun onWidgetToggle(widgetId: String, optionId: String, position: Int, isEnabled: Boolean, uiCallBack: WidgetUiCallBack) {
        // Stores the option with true, then runs the callback. Both run in the view's lifecycle
        // scope, so a destroyed view cancels them.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.widgetRepository.setWidgetOption(widgetId, optionId, true); uiCallBack() }
    }

    /** Takes a poll's vote for [optionId] back; [uiCallBack] runs once it is stored. */
    override fun onWidgetAction(position: Int, widgetId: String, optionId: String, optionValue: String?, uiCallBack: WidgetUiCallBack) {
        // Same as onWidgetToggle, but stores the option with false.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.widgetRepository.setWidgetOption(widgetId, optionId, false); uiCallBack() }
    }

    private companion object {
        /**
         * Links the add in onViewCreated to the lookups in both observers.
         */
        const val COMMENTS_TAG = "wikiArticleComments"
    }
}
