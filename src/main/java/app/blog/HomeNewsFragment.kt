/*
 * Shows the news feed from NewsViewModel in a RecyclerView inside a swipe-to-refresh container.
 * onCreate starts the first load and subscribes to the view model's LiveData, which drives the
 * adapter list, the refresh spinner, the action bar subtitle, error toasts and navigation.
 * onViewCreated wires the list and the swipe gesture. A swipe does not reload directly: it calls
 * invalidationTracker.perform(), and the tracker's updates observer then refreshes the view model
 * and scrolls to the top.
 */
package app.blog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.prefs.SharedPrefsStorage
import com.quaranix.beats.engage.android.BuildConfig
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.FragmentHomeNewsBinding
import com.quaranix.messenger.android.feature.home.news.NewsViewModel
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import javax.inject.Inject
import app.sync.InvalidationTracker
import app.inject.InjectableFragment
import app.views.bind.viewBinding
import app.views.bind.showToast
import com.quaranix.messenger.android.io.network.exceptions.AppUpdateForcedException as NewerVersionAvailableException
import java.net.UnknownHostException
import image2.ImageLoader
import app.decorations.RecyclerViewDivider

class HomeNewsFragment : InjectableFragment(R.layout.fragment_home_news, 16), NewsFeedListener {

    @Inject
    lateinit var sharedPrefsStorage: SharedPrefsStorage

    @Inject
    lateinit var imageLoader: ImageLoader

    val viewModel: NewsViewModel by viewModels()

    private val layoutManager: SmootherScrollingLinearLayoutManager by lazy {
        SmootherScrollingLinearLayoutManager(requireContext())
    }

    /**
     * Built lazily, so imageLoader and sharedPrefsStorage are read on first use in onViewCreated;
     * reading a lateinit field before it is set throws.
     */
    private val adapter: NewsListAdapter by lazy {
        NewsListAdapter(this, this, imageLoader, sharedPrefsStorage)
    }

    private val itemDecoration: RecyclerViewDivider by lazy {
        RecyclerViewDivider()
    }

    private val binding by viewBinding(FragmentHomeNewsBinding::bind)

    @Inject
    lateinit var invalidationTracker: InvalidationTracker

    /**
     * The scroll is skipped while the adapter is still empty.
     */
    override fun onInit() {
        if (adapter.itemCount > 0) {
            binding.newsFragmentRecycler.scrollToPosition(0)
        }
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.newsFragmentRecycler.apply {
            layoutManager = SmootherScrollingLinearLayoutManager(requireContext())
            addItemDecoration(itemDecoration)
            adapter = this@HomeNewsFragment.adapter
        }

        binding.newsFragmentSwipeContainer.apply {
            setColorSchemeColors(ContextCompat.getColor(context, R.color.action_color))
            // The spinner is turned off by the isLoading observer, not here.
            setOnRefreshListener {
                invalidationTracker.perform()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state is non-null only when the fragment is recreated, so a rotation does not
        // start another load.
        if (savedInstanceState == null) {
            viewModel.onRefresh()
        }

        viewModel.newsPager.observe(this) { newsPager ->
            adapter.submitList(newsPager)
        }

        viewModel.isLoading.observe(this) { isLoading ->
            binding.newsFragmentSwipeContainer.isRefreshing = isLoading
        }

        viewModel.subtitle.observe(this) { subtitle ->
            (activity as? AppCompatActivity)?.supportActionBar?.subtitle = subtitle
        }

        viewModel.errorLiveData.observe(this) { error ->
            val errText: String = when (error) {
                is NewerVersionAvailableException -> {
                    getString(R.string.home_dashboard_api_version_error_message, BuildConfig.TRACKING_APP_VERSION_NUMBER)
                }
                is UnknownHostException -> {
                    getString(R.string.error_no_internet)
                }
                else -> {
                    getString(R.string.news_error)
                }
            }
            showToast(errText)
        }

        viewModel.openSenderEvent.observe(this) { sender ->
            navigator.openSenderTarget(sender)
        }

        // Each event from refreshLiveData simply reruns onRefresh.
        viewModel.refreshLiveData.observe(this) {
            viewModel.onRefresh()
        }

        invalidationTracker.updates.observe(this) {
            // EffectUnhandled updates are ignored; any other update reloads the feed and jumps to
            // position 0, so the newest items are visible.
            if (it is EffectUnhandled) return@observe
            viewModel.onRefresh()
            binding.newsFragmentRecycler.scrollToPosition(0)
        }
    }

    override fun onStart() {
        super.onStart()
    }

}
