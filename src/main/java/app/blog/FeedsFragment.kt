package app.blog

import app.community.CommunityInfoFragment
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base2.BaseActivity
import app.contactdetails.ContactDetailsFragment
import app.documents.DocumentsAppFragment
import app.homepage.HomepageFragment
import app.inject.InjectableFragment
import app.inject.NonNativeAppsFragment
import app.notifications.NotificationsFragment
import app.ui.actions.WikiAppFragment
import app.views.bind.viewBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.news.FeedsViewModel
import com.quaranix.messenger.android.io.model.receive.AppResponse
import contentapp.ui.ContentAppFragment
import evtaria.EvtaRiaFragment
import kotlinx.coroutines.launch
import timeline.TimelineFragment

/**
 * The tabs of a sender's apps (the personal feed, a page, a community, a user): one page per app
 * of [FeedsViewModel.tabsList] that the app can show natively, with the app's name on its tab.
 * The hosting tab tells it when it is shown, hidden or tapped again; the time a tab stays open is
 * tracked from [FeedsViewModel.lastLoadedA].
 */
class FeedsFragment : InjectableFragment(R.layout.fragment_home_feeds, 0) {

    val viewModel: FeedsViewModel by viewModels()

    private val binding by viewBinding(FeedsBindingFactory)

    internal lateinit var tabs: FeedPages

    /** Links the tabs to the pages shown now. */
    private var tabsMediator: TabLayoutMediator? = null

    /** The apps of the tabs shown now. */
    private var shownApps: List<AppResponse> = emptyList()

    /** The app of the tab shown now, once the tabs are there. */
    var latestResponse: AppResponse? = null

    /** The home app bar's outline while a single tab's list lifts it on scroll (updateAppBar). */
    var appBarOutline: ViewOutlineProvider? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.tabsList.observe(viewLifecycleOwner) { apps -> showTabs(apps) }
        viewModel.timelineTitle.observe(viewLifecycleOwner) { showHomeTabTitle("timeline", it) }
        viewModel.storiesTitle.observe(viewLifecycleOwner) { showHomeTabTitle("stories", it) }
        viewModel.newsTitle.observe(viewLifecycleOwner) { showHomeTabTitle("blog", it) }
        viewModel.tabsValid.observe(viewLifecycleOwner) { valid ->
            binding.tabLayout.visibility = if (valid) View.VISIBLE else View.GONE
        }
        binding.tabLayout.addOnTabSelectedListener(TrackingResponseCallback(this))
    }

    private fun showTabs(apps: List<AppResponse>) {
        val shown = apps.filter { FeedPages.canShow(it) }
        shownApps = shown
        val adapter = FeedPages(this, viewModel, shown)
        tabs = adapter
        binding.viewPager.adapter = adapter
        // Pages change through the tabs only, and every page stays alive.
        binding.viewPager.isUserInputEnabled = false
        if (shown.isNotEmpty()) binding.viewPager.offscreenPageLimit = shown.size
        tabsMediator?.detach()
        tabsMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = shown[position].displayName ?: shown[position].name ?: homeTabTitle(shown[position].key)
        }.apply { attach() }
        val initial = viewModel.selectedFeedTab?.let { tab -> shown.indexOfFirst { it.key == tab.key } } ?: -1
        if (initial > 0) binding.viewPager.setCurrentItem(initial, false)
        latestResponse = shown.getOrNull(binding.viewPager.currentItem)
        viewLifecycleOwner.lifecycleScope.launch { updateAppBar() }
    }

    /** The app of tab [position]. */
    fun getApp(position: Int): AppResponse? = shownApps.getOrNull(position)

    /** Returns once the screen is started. */
    suspend fun awaitReady() = viewLifecycleOwner.withStarted { }

    /** The title of one of home's own tabs (which name no app), by its key. */
    private fun homeTabTitle(key: String?): String? = when (key) {
        "timeline" -> viewModel.timelineTitle.value ?: getString(R.string.timeline_title)
        "stories" -> viewModel.storiesTitle.value ?: getString(R.string.tab_stories_title)
        "blog" -> viewModel.newsTitle.value ?: getString(R.string.news_title)
        else -> null
    }

    /** Shows the (translated) title [title] on the tab of home's own tab [key]. */
    private fun showHomeTabTitle(key: String, title: String) {
        val apps = shownApps
        for (i in apps.indices) {
            if (apps[i].key == key && apps[i].displayName == null && apps[i].name == null) binding.tabLayout.getTabAt(i)?.text = title
        }
    }

    /** The page fragment of the tab shown now, once it is created. */
    private fun currentPage(): Fragment? =
        if (!::tabs.isInitialized) null else childFragmentManager.findFragmentByTag("f" + tabs.getItemId(binding.viewPager.currentItem))

    override fun onPageSelected() {
        super.onPageSelected()
        viewModel.lastLoadedA = System.currentTimeMillis()
        (currentPage() as? BaseActivity)?.onPageSelected()
    }

    override fun onPageDeselected() {
        super.onPageDeselected()
        (currentPage() as? BaseActivity)?.onPageDeselected()
    }

    override fun onPageReselected() {
        (currentPage() as? BaseActivity)?.onInit()
    }

    override fun handleBackPress(): Boolean = (currentPage() as? BaseActivity)?.handleBackPress() ?: false
}

/**
 * The pages of [FeedsFragment]: the screen of each app, built from the app's key and sender.
 */
internal class FeedPages(
    fragment: Fragment,
    private val viewModel: FeedsViewModel,
    private val apps: List<AppResponse>,
) : FragmentStateAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle) {

    override fun getItemCount(): Int = apps.size

    fun getItem(position: Int): AppResponse = apps[position]

    override fun createFragment(position: Int): Fragment {
        val app = apps[position]
        val arguments = Bundle()
        // Home's own tabs (STATIC) are the user's personal feeds, as the personal timeline is.
        val personal = viewModel.feedType == FeedType.PERSONAL_TIMELINE || viewModel.feedType == FeedType.STATIC
        val page: Fragment = when (app.key) {
            "timeline" -> TimelineFragment().also {
                arguments.putString("senderName", viewModel.senderName)
                // The personal feed is the user's own timeline; any other feed the sender's.
                if (!personal) arguments.putString("senderId", app.senderId)
                arguments.putSerializable("feedType", if (personal) FeedType.PERSONAL_TIMELINE else viewModel.feedType)
            }
            "stories" -> TimelineFragment().also { arguments.putBoolean("showStoriesTimeline", true) }
            "blog" -> HomeNewsFragment().also {
                // The personal feed shows every article; any other feed the articles of this app.
                if (!personal) {
                    arguments.putBoolean("loadPerApp", true)
                    arguments.putString("appId", app.id)
                    arguments.putString("senderName", viewModel.senderName)
                    arguments.putString("senderAvatar", viewModel.senderAvatar)
                    arguments.putString("senderId", app.senderId)
                }
            }
            "file-library" -> DocumentsAppFragment().also {
                arguments.putString("rootFolderId", app.rootFolderId)
                arguments.putString("senderId", app.senderId)
                arguments.putBoolean("documentAppRoot", true)
                arguments.putString("appId", app.id)
            }
            "wiki" -> WikiAppFragment().also {
                arguments.putString("senderId", app.senderId)
                arguments.putString("appId", app.id)
            }
            "user_profile" -> ContactDetailsFragment()
            "page_info" -> EvtaRiaFragment().also { arguments.putString("senderId", app.senderId) }
            "community_info" -> CommunityInfoFragment().also { arguments.putString("senderId", app.senderId) }
            "homepage" -> HomepageFragment().also { arguments.putString("homepageId", app.id) }
            "content" -> ContentAppFragment().also {
                arguments.putString("contentAppId", app.id)
                arguments.putString("senderId", app.senderId)
                arguments.putString("senderType", app.senderType)
            }
            "notifications" -> NotificationsFragment()
            // a form has no page of its own here: its page offers to open it in the browser
            "form" -> NonNativeAppsFragment().also { arguments.putSerializable("nonNativeApp", app) }
            else -> throw IllegalArgumentException("No page for app ${app.key}")
        }
        if (!arguments.isEmpty) page.arguments = arguments
        return page
    }

    companion object {
        private val keys = setOf(
            "timeline", "stories", "blog", "file-library", "wiki", "user_profile", "page_info",
            "homepage", "content", "notifications", "community_info", "form",
        )

        /** Whether [app] has a native page here. */
        fun canShow(app: AppResponse): Boolean = app.key in keys
    }
}
