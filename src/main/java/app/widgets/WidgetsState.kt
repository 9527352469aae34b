/*
 * Adapts a screen's widgets into RecyclerView rows, giving each kind of widget settings its own
 * view type and holder. It keeps two lists: the screen's filtered widgets, and the rows shown,
 * which are the hero teaser (when there is one) followed by those widgets. Row positions always
 * index the second list. submitList and setHeroTeasers rebuild the rows and redraw everything.
 * After submitList redraws, coroutines in the fragment view's lifecycle scope load polls, plugins,
 * users and articles on the IO dispatcher. Each result finds its widget again by id and goes in
 * through updateItem, which redraws just that row.
 */
package app.widgets

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.analytics.UrlResolver
import app.base2.AppNavigator
import app.base2.UrlNavigator
import app.chat.model.WidgetEntity
import app.data.TranslationsRepository
import app.decorations.GridLayoutSpec
import app.filechooser.FileChooserChromeClient
import app.helper.ActivityHelper
import app.membership.TextListener
import app.poll.widget.WidgetActionCallbacks
import app.prefs.SharedPrefsStorage
import app.sync.CapabilityManager
import app.teaser.TeaserWidgetView
import app.widget.BaseWidgetView
import app.widget.WidgetAppType
import app.chat.model.ArticleEntity
import app.widget.holders.LatestBlogViewHolder
import app.widget.model.BlogArticlesData
import com.quaranix.messenger.android.databinding.LatestBlogBinding
import com.quaranix.messenger.android.io.model.receive.TrendingArticleResponse
import com.quaranix.messenger.android.io.model.send.LatestBlogArticleListRequest
import com.quaranix.messenger.android.io.persistence.data.ArticleTarget
import app.widget.holders.ButtonWidgetViewHolder
import app.widget.holders.CalloutWidgetViewHolder
import app.widget.holders.CodeWidgetViewHolder
import app.widget.holders.BookmarkingWidgetViewHolder
import app.widget.holders.DividerViewHolder
import app.widget.holders.DownloadsViewHolder
import app.widget.holders.HeadlineViewHolder
import app.widget.holders.IFrameViewHolder
import app.widget.holders.PluginWidgetViewHolder
import app.widget.holders.RecommendedArticleViewHolder
import app.widget.holders.MediaWidgetViewHolder
import app.widget.holders.UserProfileWidgetViewHolder
import com.quaranix.messenger.android.databinding.WidgetMediaBinding
import app.widget.model.WidgetContentUiModel
import app.widget.holders.ImageViewHolder
import app.widget.holders.RteWidgetViewHolder
import app.widget.holders.VideoWidgetViewHolder
import app.widget.model.PollWidgetData
import app.widget.model.WidgetItem
import app.analytics.dpToPx
import app.chat.model.PollAnswer
import app.poll.widget.OnPollVoteUpdateListener
import app.poll.widget.PollWidgetViewHolder
import app.poll.widget.WidgetUiCallBack
import app.recycler.SpacingItemDecoration
import androidx.lifecycle.lifecycleScope
import com.quaranix.messenger.android.databinding.HeadlineBinding
import com.quaranix.messenger.android.databinding.WidgetBookmarkingBinding
import com.quaranix.messenger.android.databinding.WidgetPollBinding
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.quaranix.messenger.android.databinding.AdapterItemHomepageWidgetImageBinding
import com.quaranix.messenger.android.databinding.AdapterItemHomepageWidgetTeaserBinding
import com.quaranix.messenger.android.databinding.AdapterItemWidgetButtonBinding
import com.quaranix.messenger.android.databinding.AdapterItemWidgetCalloutBinding
import com.quaranix.messenger.android.databinding.AdapterItemWidgetUserProfileBinding
import com.quaranix.messenger.android.databinding.AdapterItemWidgetVideoBinding
import com.quaranix.messenger.android.databinding.DividerBinding
import com.quaranix.messenger.android.databinding.DownloadsBinding
import com.quaranix.messenger.android.databinding.IFrameBinding
import com.quaranix.messenger.android.databinding.RteBinding
import com.quaranix.messenger.android.databinding.WidgetRecommendedBlogArticleBinding
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.HeroTeaserSlide
import com.quaranix.messenger.android.io.persistence.data.TeaserSlide
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.squareup.moshi.Moshi
import contentapp.ui.HiltInjectedFragment
import image2.ImageLoader
import io.noties.markwon.Markwon
import kotlin.coroutines.CoroutineContext

/**
 * The list of widgets of a homepage, content app or blog article, one row per widget it can
 * draw (image, video, teaser, rich text, headline, button, callout, code, divider, bookmarks, poll, media album, embedded page, plugin, downloads, user profile, suggested and latest blog articles); widgets hidden on mobile and kinds without a row are left out.
 * A poll's vote counts and the user's own votes are loaded from the server when it is shown and
 * again after each vote; a plugin widget's plugin (its entry point's page) when it is shown, a
 * user profile widget's user and a blog articles widget's articles too.
 * The screen hands it the widgets ([submitList]) and changed ones ([updateItem]); a homepage also
 * its hero teasers ([setHeroTeasers]), shown as a teaser above the widgets.
 */
class WidgetsState(
    val imageLoader: ImageLoader,
    val urlNavigator: UrlNavigator,
    val navigator: AppNavigator,
    val sharedPrefsStorage: SharedPrefsStorage,
    val markwon: Markwon,
    val moshi: Moshi,
    val api: CoyoApiInterface,
    val coroutineContext: CoroutineContext,
    val translationsRepository: TranslationsRepository,
    val coilImageLoader: coil.ImageLoader,
    val capabilityManager: CapabilityManager,
    val urlResolver: UrlResolver,
    val widgetAppType: WidgetAppType,
    val activityHelper: ActivityHelper,
    val textListener: TextListener,
    val spacingDecoration: GridLayoutSpec,
    val fragment: HiltInjectedFragment,
    val widgetActionCallbacks: WidgetActionCallbacks,
    val fileChooserChromeClient: FileChooserChromeClient?,
    val lifecycleFragment: HiltInjectedFragment,
) : RecyclerView.Adapter<BaseWidgetView>() {

    /**
     * The screen's widgets after filtering, without the hero teaser. updateItem keeps it in step
     * with items. update(list, position) slices this list, so its positions do not count the hero
     * teaser.
     */
    private var widgets: List<WidgetItem> = emptyList()
    /**
     * Null when the last setHeroTeasers call had no slides; otherwise it is always the first row.
     */
    private var heroTeaser: WidgetItem? = null
    /**
     * The rows as shown: the hero teaser (if any), then widgets. Every position used by the
     * adapter methods and by updateItem indexes this list.
     */
    private var items: List<WidgetItem> = emptyList()

    /**
     * Shows [widgets] (stored widgets, or widget items) in their order, in place of the ones shown
     * so far.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitList(widgets: List<*>) {
        // what was loaded for a widget stays while its settings are the same
        val shown = items.associateBy { it.id }
        // WidgetItems are taken as they are, and stored widgets go through WidgetItem.from; other
        // elements, and stored widgets without settings, are dropped. Widgets hidden on mobile and
        // kinds with no row are filtered out, so every row has a view type. A widget whose id was
        // shown before with equal settings keeps the old data and content, unless the new item
        // brings its own. For example, a resubmitted poll with unchanged settings keeps its loaded
        // votes, but one with changed settings starts empty.
        this.widgets = widgets.mapNotNull { widget ->
            when (widget) {
                is WidgetItem -> widget
                is WidgetEntity -> WidgetItem.from(widget)
                else -> null
            }
        }.filter { !it.settings.hideMobile && viewTypeOf(it.settings) != NO_ROW }
            .map { item -> shown[item.id]?.takeIf { it.settings == item.settings }?.let { item.copy(data = item.data ?: it.data, content = item.content ?: it.content) } ?: item }
        // Rows are rebuilt before notifying, so the hero teaser stays on top whatever list comes
        // in.
        items = listOfNotNull(heroTeaser) + this.widgets
        notifyDataSetChanged()
        // Polls are loaded on every submit, even when votes were carried over, so their counts are
        // refreshed; the other kinds below load only when nothing was carried over.
        this.widgets.filter { it.settings is WidgetSettings.PollWidgetSettings }.forEach { loadPoll(it.id) }
        // A plugin row draws nothing until this load sets its content (see onBindViewHolder).
        this.widgets.filter { it.settings is WidgetSettings.PluginWidgetSettings && it.content == null }.forEach { loadPlugin(it.id) }
        // The user's id comes from the widget's own settings; the loaded user ends up in data.
        this.widgets.filter { it.settings is WidgetSettings.UserProfileWidgetSettings && it.data == null }
            .forEach { loadUser(it.id, (it.settings as WidgetSettings.UserProfileWidgetSettings).selectedUser) }
        // Suggested articles are put in content, as a BlogArticlesWidgetUiModel.
        this.widgets.filter { it.settings is WidgetSettings.RecommendedArticleWidgetSettings && it.content == null }.forEach { widget ->
            loadArticles(widget.id, { api.getTrendingArticles((widget.settings as WidgetSettings.RecommendedArticleWidgetSettings).articleCount) }) {
                copy(content = WidgetContentUiModel.BlogArticlesWidgetUiModel(it))
            }
        }
        // Latest articles go in data, as BlogArticlesData, not in content; so this check looks at
        // data.
        this.widgets.filter { it.settings is WidgetSettings.LatestBlogArticleWidgetSettings && it.data == null }.forEach { widget ->
            val settings = widget.settings as WidgetSettings.LatestBlogArticleWidgetSettings
            loadArticles(widget.id, {
                // The request carries the ids of the widget's selected apps (an empty list when
                // none are set), the article count and the source, subscription and hashtag
                // filters, all taken as they are in the settings.
                api.getLatestBlogArticles(LatestBlogArticleListRequest(settings.apps.orEmpty().map { it.id }, settings.articleCount,
                    settings.sourceSelection, settings.onlySubscribed, settings.onlyAutoSubscribed, settings.hashtagLabels))
            }) { copy(data = BlogArticlesData(it)) }
        }
    }

    /**
     * Loads the blog articles of widget [widgetId] by [request] (the trending ones for suggested
     * articles, the latest of its apps for latest articles) and shows them as [shown] makes the
     * widget; a failed load leaves it empty.
     */
    private fun loadArticles(widgetId: String, request: suspend () -> retrofit2.Response<List<TrendingArticleResponse>>, shown: WidgetItem.(List<ArticleEntity>) -> WidgetItem) =
        loadWidget(widgetId, {
            // A response without a body gives null here, which makes loadWidget leave the widget
            // as it is. The wide teaser image's url is preferred over the plain teaser image url.
            request().body()?.map { article ->
                val image = article.teaserImageWide?.url ?: article.teaserImageUrl
                // The image path after "/documents/" and the path segment after "/senders/" are
                // kept; a missing marker gives "", which becomes null. For
                // ".../senders/abc/documents/xyz", these are "xyz" and "abc". The app target uses
                // the group id when there is one, else the plain id.
                ArticleEntity(article.id, widgetId, article.title, article.senderName, null, null, null, null,
                    image?.substringAfter("/documents/", "")?.ifEmpty { null }, image?.substringAfter("/senders/", "")?.substringBefore('/')?.ifEmpty { null },
                    null, null, ArticleTarget(article.appTarget.params?.let { it.groupId ?: it.id }, null), ArticleTarget(article.senderTarget?.params?.id, null), null)
            }
        }, shown)

    /** Loads what [request] gives for widget [widgetId] and shows it as [shown] makes the widget; a failed load leaves it as it is. */
    private fun <T : Any> loadWidget(widgetId: String, request: suspend () -> T?, shown: WidgetItem.(T) -> WidgetItem) {
        // The scope belongs to the fragment's view, so loads are cancelled when the view goes. The
        // view must exist when this is called, because viewLifecycleOwner throws without one.
        lifecycleFragment.viewLifecycleOwner.lifecycleScope.launch {
            // runCatching also catches cancellation, so it is thrown again to let the coroutine
            // end. Any other error is logged, and a failure or a null result ends the load without
            // a change.
            val result = runCatching { withContext(Dispatchers.IO) { request() } }
                .onFailure { if (it is CancellationException) throw it else timber.log.Timber.w(it) }.getOrNull() ?: return@launch
            // The position is looked up again after the load, since the list may have changed
            // meanwhile; a widget that is gone is skipped.
            val position = items.indexOfFirst { it.id == widgetId }
            if (position >= 0) updateItem(items[position].shown(result), position)
        }
    }

    /** Shows [list] in place of the widgets from [position] on (those before it stay). */
    fun update(list: List<*>, position: Int) = submitList(widgets.take(position) + list)

    /** Loads user [userId] of user profile widget [widgetId] and shows them; a user that can't be had stays not found. */
    private fun loadUser(widgetId: String, userId: String) = loadWidget(widgetId, { api.fetchContact(userId) }) { copy(data = it) }

    /**
     * Loads the plugin of plugin widget [widgetId] and shows the widget's entry point; a plugin
     * that can't be had, is disabled or lacks the entry point leaves the widget empty.
     */
    private fun loadPlugin(widgetId: String) {
        lifecycleFragment.viewLifecycleOwner.lifecycleScope.launch {
            // Settings are read when the coroutine runs; if the widget is gone or is no longer a
            // plugin widget, nothing is loaded.
            val settings = items.firstOrNull { it.id == widgetId }?.settings as? WidgetSettings.PluginWidgetSettings ?: return@launch
            val content = try {
                withContext(Dispatchers.IO) {
                    // A refused response, a missing body or a plugin that is not enabled all end
                    // as null, and so as no content.
                    val plugin = api.getPlugin(settings.srcId).takeIf { it.isSuccessful }?.body()?.takeIf { it.enabled }
                    // The entry point is picked by the id stored in the widget's settings; the
                    // first one with that id wins.
                    val entryPoint = plugin?.manifest?.entryPoints?.firstOrNull { it.id == settings.entryPointId }
                    // The url is HTML-encoded before it goes in the src attribute, so characters
                    // such as quotes or & cannot break the tag; for example, "a&b" becomes
                    // "a&amp;b".
                    entryPoint?.url?.let { url ->
                        WidgetContentUiModel.PluginWidgetUiModel(
                            "<iframe src=\"${android.text.TextUtils.htmlEncode(url)}\"></iframe>",
                            plugin?.manifest?.allowedOrigins.orEmpty(),
                            entryPoint.aspectRatio,
                        )
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation passes through; other errors are logged and treated as no content,
                // which ends the coroutine at the elvis below.
                throw e
            } catch (e: Exception) {
                timber.log.Timber.w(e)
                null
            } ?: return@launch
            // Looked up again by id, as in loadWidget, because rows may have moved while the
            // plugin loaded.
            val position = items.indexOfFirst { it.id == widgetId }
            if (position >= 0) updateItem(items[position].copy(content = content), position)
        }
    }

    /**
     * Loads the vote counts and the user's own votes of poll widget [widgetId] and shows them; a
     * failed load leaves the poll as it is shown.
     */
    private fun loadPoll(widgetId: String) {
        lifecycleFragment.viewLifecycleOwner.lifecycleScope.launch {
            // As in loadPlugin, the settings in effect when the load starts decide the options; a
            // widget that was removed is not loaded.
            val settings = items.firstOrNull { it.id == widgetId }?.settings as? WidgetSettings.PollWidgetSettings ?: return@launch
            val data = try {
                // Null from pollData, or any error other than cancellation, leaves the poll as it
                // is shown.
                withContext(Dispatchers.IO) { pollData(widgetId, settings) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                timber.log.Timber.w(e)
                null
            } ?: return@launch
            val position = items.indexOfFirst { it.id == widgetId }
            // Only data is replaced, so the poll keeps its current settings and position.
            if (position >= 0) updateItem(items[position].copy(data = data), position)
        }
    }

    /**
     * Builds the poll's answers from its settings' options, with the server's vote counts and the
     * user's own votes. Both requests must succeed with a body, otherwise it returns null. An
     * option with no count entry counts 0 votes.
     */
    private suspend fun pollData(widgetId: String, settings: WidgetSettings.PollWidgetSettings): PollWidgetData? {
        val counts = api.getPollVoteCounts(widgetId).takeIf { it.isSuccessful }?.body() ?: return null
        val own = api.getPollSelectedAnswers(widgetId).takeIf { it.isSuccessful }?.body() ?: return null
        val answers = settings.options.map { option ->
            val optionId = option.id.toString()
            val vote = own.firstOrNull { it.optionId == optionId }
            PollAnswer(optionId, widgetId, option.answer, counts.firstOrNull { it.optionId == optionId }?.count ?: 0, vote != null, vote?.id)
        }
        // totalVotes sums the counts. maxVotesReached compares the user's own vote count with
        // maxAnswers, which is 1 when not set. For example, with maxAnswers 2, two own votes reach
        // the limit; with no maxAnswers set, one vote does.
        return PollWidgetData(
            totalVotes = answers.sumOf { it.voteCount ?: 0 },
            answers = answers,
            maxVotesReached = own.size >= (settings.maxAnswers ?: 1),
        )
    }

    /** The votes of the poll rows go to the screen ([widgetActionCallbacks]); the poll is loaded again once one is done. */
    private val pollVotes = object : OnPollVoteUpdateListener {
        // The row's callback runs first, then the poll is loaded again, once the screen's callback
        // reports the toggle done.
        override fun onVote(widgetId: String, optionId: String, pollPosition: Int, updateVoted: Boolean, onVoteUpdateListener: WidgetUiCallBack) {
            widgetActionCallbacks.onWidgetToggle(widgetId, optionId, pollPosition, updateVoted) {
                onVoteUpdateListener()
                loadPoll(widgetId)
            }
        }

        // voteId may be null and is passed on unchanged; after removal, the poll is reloaded as
        // for a vote.
        override fun onRemoveVote(pollPosition: Int, widgetId: String, answerId: String, voteId: String?, onVoteUpdateListener: WidgetUiCallBack) {
            widgetActionCallbacks.onWidgetAction(pollPosition, widgetId, answerId, voteId) {
                onVoteUpdateListener()
                loadPoll(widgetId)
            }
        }
    }

    /**
     * Shows [slides] as a teaser above the widgets, each slide with its image, headline and link;
     * no slides take the teaser away.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setHeroTeasers(slides: List<HeroTeaserSlide>) {
        // The teaser gets a fixed id that no loader looks for, no type, a 16:9 format and an
        // auto-play delay of 5.0. Each slide's image path is built from the slide's image id and
        // content type.
        heroTeaser = if (slides.isEmpty()) null else WidgetItem(
            HERO_TEASER_ID,
            null,
            WidgetSettings.TeaserWidgetSettings(
                format = HERO_TEASER_FORMAT,
                imageHeight = null,
                autoPlayDelay = HERO_TEASER_DELAY,
                slides = slides.map { slide ->
                    TeaserSlide(
                        slide.url,
                        "/web/hero-teaser-image/${slide.imageId}?contentType=${slide.imageContentType}",
                        slide.headline
                    )
                },
            ),
        )
        // Only the teaser changes here; widgets are kept, so the widgets' rows shift down by one
        // when a teaser is added and up by one when it is removed.
        items = listOfNotNull(heroTeaser) + widgets
        notifyDataSetChanged()
    }

    /** Replaces the widget at [position] with [item] (e.g. after a vote) and redraws it. */
    fun updateItem(item: WidgetItem, position: Int) {
        // Positions outside the rows are ignored rather than thrown on.
        if (position !in items.indices) return
        items = items.toMutableList().also { it[position] = item }
        // widgets is rebuilt from items without the hero teaser, so a later update(list, position)
        // keeps the loaded data of the widgets it retains.
        widgets = items.filter { it.id != HERO_TEASER_ID }
        notifyItemChanged(position)
    }

    /** Shows stored [widget] at [position] (what was loaded for it stays); another widget there stays as it is. */
    fun setWidget(widget: WidgetEntity?, position: Int) {
        // Only a row whose id equals the widget's id is replaced. A null widget never matches,
        // since row ids are non-null, so the !! below is reached only with a widget.
        val shown = items.getOrNull(position)?.takeIf { it.id == widget?.id } ?: return
        // A stored widget without settings changes nothing; otherwise the new settings are shown
        // with the data and content loaded so far.
        WidgetItem.from(widget!!)?.let { updateItem(it.copy(data = shown.data, content = shown.content), position) }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Never NO_ROW: submitList filters those out, and the hero teaser is a teaser.
     */
    override fun getItemViewType(position: Int): Int = viewTypeOf(items[position].settings)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseWidgetView {
        val inflater = LayoutInflater.from(parent.context)
        val owner: LifecycleOwner = lifecycleFragment.viewLifecycleOwner
        // Code, embedded page and plugin rows all use the same IFrameBinding layout with different
        // holders. Only NO_ROW or an unknown number could reach else, and the filtering in
        // submitList keeps them out.
        return when (viewType) {
            TYPE_IMAGE -> ImageViewHolder(
                AdapterItemHomepageWidgetImageBinding.inflate(inflater, parent, false),
                imageLoader, urlNavigator, navigator, widgetAppType, capabilityManager, owner
            )
            TYPE_VIDEO -> VideoWidgetViewHolder(
                AdapterItemWidgetVideoBinding.inflate(inflater, parent, false),
                navigator, imageLoader, coroutineContext, widgetAppType
            )
            TYPE_TEASER -> TeaserWidgetView(
                AdapterItemHomepageWidgetTeaserBinding.inflate(inflater, parent, false),
                imageLoader, urlNavigator, sharedPrefsStorage, coroutineContext, widgetAppType, owner
            )
            TYPE_RTE -> RteWidgetViewHolder(
                RteBinding.inflate(inflater, parent, false), urlNavigator, fragment, sharedPrefsStorage
            )
            TYPE_BUTTON -> ButtonWidgetViewHolder(
                AdapterItemWidgetButtonBinding.inflate(inflater, parent, false),
                urlNavigator, sharedPrefsStorage.domain, widgetAppType
            )
            TYPE_CALLOUT -> CalloutWidgetViewHolder(
                AdapterItemWidgetCalloutBinding.inflate(inflater, parent, false),
                markwon, urlNavigator, widgetAppType
            )
            TYPE_CODE -> CodeWidgetViewHolder(
                IFrameBinding.inflate(inflater, parent, false), sharedPrefsStorage
            )
            TYPE_DIVIDER -> DividerViewHolder(
                DividerBinding.inflate(inflater, parent, false), widgetAppType
            )
            TYPE_HEADLINE -> HeadlineViewHolder(HeadlineBinding.inflate(inflater, parent, false))
            TYPE_IFRAME -> IFrameViewHolder(IFrameBinding.inflate(inflater, parent, false), sharedPrefsStorage)
            TYPE_MEDIA -> MediaWidgetViewHolder(
                WidgetMediaBinding.inflate(inflater, parent, false), navigator, imageLoader, owner
            )
            TYPE_PLUGIN -> PluginWidgetViewHolder(
                IFrameBinding.inflate(inflater, parent, false), sharedPrefsStorage, moshi, api, fileChooserChromeClient
            )
            TYPE_BOOKMARKING -> BookmarkingWidgetViewHolder(
                WidgetBookmarkingBinding.inflate(inflater, parent, false), urlNavigator, sharedPrefsStorage
            )
            // Poll rows get an 8 dp vertical spacing and the shared vote listener, which reloads
            // the poll after each vote.
            TYPE_POLL -> PollWidgetViewHolder(
                WidgetPollBinding.inflate(inflater, parent, false), markwon, urlNavigator,
                SpacingItemDecoration(RecyclerView.VERTICAL, dpToPx(8), false), pollVotes
            )
            TYPE_DOWNLOADS -> DownloadsViewHolder(
                DownloadsBinding.inflate(inflater, parent, false), navigator, translationsRepository
            )
            TYPE_USER_PROFILE -> UserProfileWidgetViewHolder(
                AdapterItemWidgetUserProfileBinding.inflate(inflater, parent, false),
                urlNavigator, navigator, activityHelper, imageLoader, translationsRepository
            )
            TYPE_RECOMMENDED -> RecommendedArticleViewHolder(
                WidgetRecommendedBlogArticleBinding.inflate(inflater, parent, false), navigator, imageLoader,
                translationsRepository, widgetAppType, lifecycleFragment.viewLifecycleOwner
            )
            TYPE_LATEST_BLOG -> LatestBlogViewHolder(
                LatestBlogBinding.inflate(inflater, parent, false), navigator, imageLoader, widgetAppType, lifecycleFragment.viewLifecycleOwner
            )
            else -> throw IllegalArgumentException("No widget row of type $viewType")
        }
    }

    override fun onBindViewHolder(holder: BaseWidgetView, position: Int) {
        // a plugin widget is drawn once its plugin is loaded
        if (holder is PluginWidgetViewHolder && items[position].content == null) return
        holder.bind(items[position], position)
    }

    override fun onViewRecycled(holder: BaseWidgetView) {
        // Called as the row's holder is handed back for reuse by another row.
        holder.resetAutoScrollJob()
    }

    /**
     * Kinds of settings not listed here map to NO_ROW, which is how submitList knows to leave them
     * out.
     */
    private fun viewTypeOf(settings: WidgetSettings): Int = when (settings) {
        is WidgetSettings.ImageWidgetSettings -> TYPE_IMAGE
        is WidgetSettings.VideoWidgetSettings -> TYPE_VIDEO
        is WidgetSettings.TeaserWidgetSettings -> TYPE_TEASER
        is WidgetSettings.RTEWidgetSettings -> TYPE_RTE
        is WidgetSettings.ButtonWidgetSettings -> TYPE_BUTTON
        is WidgetSettings.CalloutWidgetSettings -> TYPE_CALLOUT
        is WidgetSettings.CodeWidgetSettings -> TYPE_CODE
        is WidgetSettings.DividerWidgetSettings -> TYPE_DIVIDER
        is WidgetSettings.HeadlineWidgetSettings -> TYPE_HEADLINE
        is WidgetSettings.IFrameWidgetSettings -> TYPE_IFRAME
        is WidgetSettings.PluginWidgetSettings -> TYPE_PLUGIN
        is WidgetSettings.MediaWidgetSettings -> TYPE_MEDIA
        is WidgetSettings.BookmarkingWidgetSettings -> TYPE_BOOKMARKING
        is WidgetSettings.PollWidgetSettings -> TYPE_POLL
        is WidgetSettings.DownloadsWidgetSettings -> TYPE_DOWNLOADS
        is WidgetSettings.UserProfileWidgetSettings -> TYPE_USER_PROFILE
        is WidgetSettings.RecommendedArticleWidgetSettings -> TYPE_RECOMMENDED
        is WidgetSettings.LatestBlogArticleWidgetSettings -> TYPE_LATEST_BLOG
        else -> NO_ROW
    }

    /**
     * View type numbers only need to be distinct, with NO_ROW outside their range. HERO_TEASER_ID
     * must differ from every widget id, since updateItem filters on it.
     */
    private companion object {
        const val NO_ROW = -1
        const val TYPE_IMAGE = 1
        const val TYPE_VIDEO = 2
        const val TYPE_TEASER = 3
        const val TYPE_RTE = 4
        const val TYPE_BUTTON = 5
        const val TYPE_CALLOUT = 6
        const val TYPE_CODE = 7
        const val TYPE_DIVIDER = 8
        const val TYPE_HEADLINE = 9
        const val TYPE_BOOKMARKING = 10
        const val TYPE_POLL = 11
        const val TYPE_IFRAME = 12
        const val TYPE_PLUGIN = 13
        const val TYPE_MEDIA = 14
        const val TYPE_DOWNLOADS = 15
        const val TYPE_USER_PROFILE = 16
        const val TYPE_RECOMMENDED = 17
        const val TYPE_LATEST_BLOG = 18
        const val HERO_TEASER_ID = "hero-teasers"
        const val HERO_TEASER_FORMAT = "16:9"
        const val HERO_TEASER_DELAY = 5.0
    }
}
