package app.ui.actions

import actions.ItemClickListener
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import app.decorations.RecyclerViewDivider
import app.inject.InjectableFragment
import app.views.bind.viewBinding
import app.views.bind.formatDate
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.FragmentWikiDetailsBinding
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.feature.home.news.CommentsViewModel
import com.quaranix.messenger.android.io.persistence.data.WikiArticle

/**
 * One wiki article (the arguments name it: wikiAppClickedWikiId, wikiAppId, senderId): its title,
 * author and date, its text (the article's rich-text widgets, in a web view), its sub-articles
 * (a tap opens one, through the hosting screen's [ItemClickListener]) and its comments.
 *
 * The article's own view model (feature/apps/wikis/WikiArticleViewModel) is excluded and not in
 * the view-model map, so the screen reads the article through a [CommentsViewModel] of its own
 * (in the map; it holds the wiki repository and the translations). The article's body (its
 * rich-text widgets) needs the widget repository, which no view model in the map holds here: the
 * body's container stays hidden until then.
 */
class WikiArticleFragment : InjectableFragment(R.layout.fragment_wiki_details, 0) {

    private val binding by viewBinding(FragmentWikiDetailsBinding::bind)

    private val viewModel by viewModels<CommentsViewModel>()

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

        viewModel.wikiAppRepository.observeWikiArticle(articleId).observe(viewLifecycleOwner) { loaded: WikiArticle? ->
            if (loaded == null) return@observe
            article = loaded
            binding.toolbar.title = loaded.title
            binding.titleText.text = loaded.title
            binding.authorText.text = loaded.author?.displayName
            binding.dateText.text = (loaded.modified ?: loaded.created)?.formatDate()
            val count = loaded.wikiArticles ?: 0
            binding.subArticlesLayout.visibility = if (count > 0) View.VISIBLE else View.GONE
            binding.subArticlesCountText.text = count.toString()
            (childFragmentManager.findFragmentByTag(COMMENTS_TAG) as? CommentsFragment)?.commentable = loaded
        }
        // Loads the article from the server (it is stored, and so reaches the observer above).
        viewModel.wikiAppRepository.loadWikiArticle(articleId, senderId, appId)
            .asLiveData()
            .observe(viewLifecycleOwner) { }

        @Suppress("UNCHECKED_CAST")
        viewModel.wikiAppRepository
            .fetchArticle(appId, senderId, articleId, false)
            .observe(viewLifecycleOwner) { subArticles.submitList(it as PagedList<Any>) }
    }

    private companion object {
        const val COMMENTS_TAG = "wikiArticleComments"
    }
}
