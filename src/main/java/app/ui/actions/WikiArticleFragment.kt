package app.ui.actions

import actions.ItemClickListener
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import app.decorations.RecyclerViewDivider
import app.base2.AppNavigator
import app.inject.InjectableFragment
import app.views.bind.viewBinding
import app.views.bind.formatDate
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.FragmentWikiDetailsBinding
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.feature.apps.wikis.WikiArticleViewModel
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import androidx.core.text.HtmlCompat
import com.quaranix.messenger.android.io.persistence.data.WikiArticle

/**
 * One wiki article (the arguments name it: wikiAppClickedWikiId, wikiAppId, senderId): its title,
 * author and date, its text (the article's rich-text widgets, in a web view), its sub-articles
 * (a tap opens one, through the hosting screen's [ItemClickListener]) and its comments.
 *
 * The article comes through its own [WikiArticleViewModel] (which reads the same arguments); its
 * body is the text of its rich-text widgets, loaded through the view model's widget repository.
 */
class WikiArticleFragment : InjectableFragment(R.layout.fragment_wiki_details, 0) {

    private val binding by viewBinding(FragmentWikiDetailsBinding::bind)

    private val viewModel by viewModels<WikiArticleViewModel>()

    private val subArticles by lazy {
        WikiArticleAdapter(requireActivity() as ItemClickListener, viewModel.translationsRepository)
    }

    /** The article shown, once loaded. */
    var article: WikiArticle? = null
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        binding.webContainer.visibility = View.GONE

        binding.subArticlesList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(RecyclerViewDivider())
            adapter = subArticles
        }

        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.commentsContainer, CommentsFragment(), COMMENTS_TAG)
                .commit()
        }

        val args = arguments
        val articleId = args?.getString("wikiAppClickedWikiId") ?: ""
        val appId = args?.getString("wikiAppId") ?: ""
        val senderId = args?.getString("senderId") ?: ""

        viewModel.articleLiveData.observe(viewLifecycleOwner) { loaded: WikiArticle? ->
            if (loaded == null) return@observe
            article = loaded
            binding.toolbar.title = loaded.title
            binding.titleText.text = loaded.title
            binding.authorText.text = loaded.author?.displayName
            binding.dateText.text = (loaded.modified ?: loaded.created)?.formatDate()
            val count = loaded.wikiArticles ?: 0
            binding.subArticlesLayout.visibility = if (count > 0) View.VISIBLE else View.GONE
            binding.subArticlesCountText.text = count.toString()
            (childFragmentManager.findFragmentByTag(COMMENTS_TAG) as? CommentsFragment)?.let { comments ->
                comments.commentable = loaded
                // The like bar: a tap likes the article or takes the like back, a long press shows who liked it.
                if (comments.view != null) comments.binding.socialComponents.apply {
                    likesAllowed = loaded.permissions?.like == true
                    setOnLikeClickListener {
                        // the user's like (a reaction of its own, or LIKE) is taken back, else a LIKE is given
                        val likes = viewModel.likeCount.value ?: loaded.likeCount
                        val own = if (likes?.likedBySender == true) likes.senderReaction ?: "LIKE" else null
                        viewModel.updateReaction(TargetTypeEnum.WIKI_ARTICLE, loaded.id, viewModel.sharedPrefsStorage.getUserId(), own == null, "LIKE", own)
                    }
                    setOnLikeCountListener {
                        AppNavigator.showLikesDialogInFragment(this@WikiArticleFragment, TargetTypeEnum.WIKI_ARTICLE, loaded.id)
                        true
                    }
                }
            }
        }
        viewModel.likeCount.observe(viewLifecycleOwner) { likes ->
            val comments = childFragmentManager.findFragmentByTag(COMMENTS_TAG) as? CommentsFragment
            if (likes != null && comments?.view != null) comments.setLikes(likes)
        }
        // Loads the article from the server (it is stored, and so reaches the observer above).
        viewModel.articleResultLiveData.observe(viewLifecycleOwner) { }

        // The body: the article's rich-text widgets (their translation while it is shown), in order.
        viewModel.widgetRepository
            .observeWidgets(TargetTypeEnum.WIKI_ARTICLE.value, null, senderId, articleId, null)
            .asLiveData()
            .observe(viewLifecycleOwner) { widgets ->
                val html = widgets.mapNotNull { widget ->
                    (widget.settings as? WidgetSettings.RTEWidgetSettings)?.let { rte ->
                        if (rte.isTranslationDisplayed) rte.contentTranslation ?: rte.htmlContent else rte.htmlContent
                    }
                }.joinToString("<br/>")
                binding.bodyText.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
                binding.bodyText.visibility = if (html.isBlank()) View.GONE else View.VISIBLE
            }

        @Suppress("UNCHECKED_CAST")
        viewModel.wikiAppRepository
            .fetchArticle(appId, senderId, articleId, false)
            .observe(viewLifecycleOwner) { subArticles.submitList(it as PagedList<Any>) }
    }

    private companion object {
        const val COMMENTS_TAG = "wikiArticleComments"
    }
}
