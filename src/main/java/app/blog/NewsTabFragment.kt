/*
 * Hosts a FeedsFragment inside a tab, forwards page events and back presses to it, and owns a
 * toolbar notifications item. The child is added in onViewCreated. The page callbacks,
 * handleBackPress and trackFeedsVisit all need it created first, or the lateinit access throws.
 * The UiCallback methods change the notifications item's icon and description, and they only take
 * effect after onPrepareOptionsMenu has stored that item.
 */
package app.blog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import app.inject.InjectableFragment
import app.home.HomeMarker
import app.prefs.SharedPrefsStorage
import app.home.UiCallback
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.home.news.FeedsViewModel
import com.quaranix.messenger.android.feature.home.notifications.NotificationsActivity

class NewsTabFragment : InjectableFragment(0, 14), UiCallback {

    lateinit var feedsFragment: FeedsFragment
    /**
     * Set in onPrepareOptionsMenu. It stays null if the menu is never prepared, and the UiCallback
     * methods then do nothing.
     */
    var notificationsItem: MenuItem? = null
    /**
     * Filled in onAttach only when the host context implements HomeMarker.
     */
    var homeActivityListener: HomeMarker? = null

    lateinit var sharedPrefsStorage: SharedPrefsStorage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The options menu is only enabled when no arguments were passed at all
        if (arguments?.containsKey("senderId") == null) setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_feeds_tab, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_feeds_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Skips adding the child when there is no activity or it is finishing, which leaves
        // feedsFragment uninitialized.
        activity?.takeIf { !it.isFinishing }?.let {
            // The child gets the same arguments as this tab, so the senderId filter carries over;
            // home's tab has none and shows the home feeds (timeline, stories, news).
            val fragment = FeedsFragment().apply {
                arguments = this@NewsTabFragment.arguments ?: Bundle().apply { putSerializable("feedType", FeedType.STATIC) }
            }
            feedsFragment = fragment
            childFragmentManager.beginTransaction()
                .add(R.id.newsContainer, feedsFragment, "FEEDS_FRAGMENT")
                .commitAllowingStateLoss()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuItemNotifications -> {
                val navigator = navigator
                navigator.startActivity(Intent(navigator.activity, NotificationsActivity::class.java))
            }
        }
        // Every item, handled or not, is reported as consumed.
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        notificationsItem = menu.findItem(R.id.menuItemNotifications)
        // The item shows only when the stored permissions contain ACCESS_NOTIFICATIONS.
        notificationsItem?.isVisible = sharedPrefsStorage.getPermissions()
            .contains("ACCESS_NOTIFICATIONS")
    }

    override fun setLoading(showLoading: Boolean) {
        notificationsItem?.setIcon(
            if (showLoading) R.drawable.ic_notifications_filled else R.drawable.ic_notifications_normal
        )
    }

    override fun showError(contentDescription: String) {
        notificationsItem?.contentDescription = contentDescription
    }

    override fun onPageSelected() {
        super.onPageSelected()
        // Only inside HomeActivity is the activity toolbar shown and the app bar expanded with
        // animation.
        if (activity is HomeActivity) {
            val activity = activity as HomeActivity
            activity.toolbarBinding.root.visibility = View.VISIBLE
            activity.binding.appBarLayout.setExpanded(true, true)
        }
        feedsFragment.onPageSelected()
        (homeActivityListener as? HomeActivity)?.refreshIfFlagged()
    }

    override fun onPageDeselected() {
        super.onPageDeselected()
        feedsFragment.onPageDeselected()
    }

    override fun handleBackPress(): Boolean {
        return feedsFragment.handleBackPress()
    }

    override fun onPageReselected() {
        feedsFragment.onPageReselected()
    }

    fun trackFeedsVisit() {
        val feedsFragment = feedsFragment
        // The timestamp is taken before the response check and passed on as the visit time.
        val currentTime = System.currentTimeMillis()
        feedsFragment.latestResponse?.let { response ->
            val visitId = FeedsViewModel.resolveAppId(response).orEmpty()
            feedsFragment.viewModel.refreshEntityStats(feedsFragment.viewModel.lastLoadedA, currentTime, visitId)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HomeMarker) {
            homeActivityListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
    }
}
