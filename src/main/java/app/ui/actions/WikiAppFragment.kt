/*
 * Shows a wiki app's article list. The view binding gets the view model and the view's lifecycle
 * owner; the recycler view gets a linear layout manager, the article adapter and a divider; and a
 * WikiArticleObserver watches the view model's article data. Tapping an article opens it through
 * navigator with the view model's app and sender ids.
 */
package app.ui.actions

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat.getColor
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.apps.wikis.WikiAppViewModel
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import app.inject.InjectableFragment
import app.views.bind.viewBinding as bindFragmentViewBinding
import actions.ItemClickListener
import app.decorations.RecyclerViewDivider as ItemDecoration
import app.ui.actions.WikiAppBinder
import app.ui.actions.WikiArticleAdapter

class WikiAppFragment : InjectableFragment(R.layout.fragment_wiki_app, 3),
  ItemClickListener {

  private val binding by bindFragmentViewBinding(WikiAppBinder)
  val viewModel by viewModels<WikiAppViewModel>()
  /**
   * Lazy on the fragment, so one adapter instance is reused when the view is recreated.
   */
  private val articleAdapter by lazy { WikiArticleAdapter(this, viewModel.translationsRepository) }
  /**
   * A getter, so every read builds a new LinearLayoutManager; it is read only when the recycler
   * view is set up.
   */
  private val layoutManager get() = LinearLayoutManager(requireContext())
  private val itemDecoration by lazy { ItemDecoration() }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    binding.apply {
      // The qualifier is needed because inside apply the binding's own viewModel property shadows
      // the fragment's.
      viewModel = this@WikiAppFragment.viewModel
      lifecycleOwner = viewLifecycleOwner
      recyclerView.apply {
        layoutManager = this@WikiAppFragment.layoutManager
        adapter = articleAdapter
        addItemDecoration(itemDecoration)
      }
      binding.recyclerView.adapter = articleAdapter
      // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed; it
      // receives both the fragment and the binding.
      this@WikiAppFragment.viewModel.article.observe(
        viewLifecycleOwner,
        WikiArticleObserver(this@WikiAppFragment, this)
      )
      swipeRefresh.apply {
        setColorSchemeColors(
          getColor(
            context, R.color.action_color
          )
        )
        // Pull to refresh reloads the articles from the first page.
        setOnRefreshListener { onRefresh() }
      }
    }
  }

  override fun onWikiArticleClicked(item: WikiArticle) {
    navigator.openWikiArticle(item.id, viewModel.appId, viewModel.senderId)
  }

  private fun onRefresh() {
    // Does nothing while no list has been delivered; once invalidated, the paging library builds a
    // new data source that starts again at loadInitial.
    viewModel.article.value?.dataSource?.invalidate()
  }
}
