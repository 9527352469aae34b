/*
 * Hosts the home screen: a bottom navigation bar whose tabs each map to one fragment, all kept
 * added to one container and switched by hiding and showing rather than replacing. onCreate builds
 * the tab list from feature flags and stored preferences, reuses any fragment the fragment manager
 * already holds under a tab's tag or adds a new one, and makes the first newly created one active.
 * After that, switchFragment moves the shared activeFragment field and notifies both fragments.
 * Intents handled in onCreate, onNewIntent and onResume can arm a one-shot pendingNewsAction,
 * select a tab or open a saved deep link, while view model LiveData drive the spinner, labels,
 * badges and errors.
 */
package com.quaranix.messenger.android.feature.home

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.activity.viewModels
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.quaranix.beats.engage.android.R
import app.inject.InjectableActivity
import app.views.bind.viewBinding
import app.base2.BaseActivity as BaseFragment
import app.home.BottomMenuItem
import app.home.HomeMarker
import app.home.HomeSignal
import app.home.HomeUpdateTask
import app.channel.ui.NotificationRemover as ActivityCallback
import app.home.HomeTab as TabType
import android.widget.Toast
import app.error.ErrorType
import com.quaranix.messenger.android.databinding.ActivityHomeBinding
import com.quaranix.messenger.android.databinding.ViewHomeToolbarBinding
import app.analytics.dpToPx
import app.globalsearch.GlobalSearchFragment
import app.channel.ChannelsFragment as ChannelListFragment
import app.channel.ChannelsFragment
import app.contact.list.ContactsFragment as HomeContactsListFragment
import app.dashboard.jobs.DashboardFragment
import app.menu.MenuNavigationsFragment
import app.blog.NewsTabFragment as FeedsContainerFragment
import timeline.TimelineFragment
import app.chat.model.NewsEntity
import app.views.bind.ActivityLink
import image2.ImageLoader
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@SuppressLint("NonConstantResourceId")
@AndroidEntryPoint
internal class HomeActivity : InjectableActivity(R.layout.activity_home, 16),
  HomeSignal,
  HomeMarker {
  val viewModel: HomeViewModel by viewModels()
  lateinit var activityCallback: ActivityLink
  private val fragmentManager = supportFragmentManager
  /**
   * A news action armed by intent handling; onResume runs it once and then sets it back to null,
   * so it fires on a single resume only.
   */
  private var pendingNewsAction: Runnable? = null
  /**
   * Set in onCreate to the first tab fragment created there, replaced by switchFragment once its
   * transaction commits, and replaced by onRestoreInstanceState; read before assignment it throws,
   * hence the isInitialized checks.
   */
  private lateinit var activeFragment: BaseFragment
  /**
   * Built once in onCreate; its order is the bottom bar's order, and its first item is the tab
   * that Back returns to.
   */
  private var tabItems: List<BottomMenuItem> = listOf()
  @Inject lateinit var imageLoader: ImageLoader
  @Inject lateinit var notificationHandler: ActivityCallback

  val binding by viewBinding(ActivityHomeBinding::bind)
  val toolbarBinding: ViewHomeToolbarBinding
    get() = binding.homeToolbar

  /** The home screen's toolbar (title, search bar), as the search tab reads it. */
  val searchToolbarBinding: ViewHomeToolbarBinding
    get() = toolbarBinding

  /**
   * Adds a tab fragment to the shared container under newTag; the caller passes tag equal to
   * newTag only for the fragment that becomes active, and null for every other one.
   */
  private fun addFragment(
    fragment: BaseFragment,
    tag: String?,
    newTag: String,
  ) {
    // Example: the channels tab added while another tab is already active gets tag null, so
    // newFrag is true and it is added hidden with its menu off.
    val newFrag = tag != newTag

    fragmentManager.beginTransaction().add(binding.fragmentContainer.id, fragment, newTag).apply {
      // Fragments that do not become the active tab are added hidden
      if (newFrag) hide(fragment)
      // Menu visibility is set after the transaction is applied, so only the active fragment
      // contributes options menu items.
      runOnCommit { fragment.setMenuVisibility(tag == newTag) }
    }.commit()
  }

  /**
   * Acts only when the extras carry FROM_NOTIFICATION and NEWS_ITEM is a NewsEntity; other news
   * payloads are ignored.
   */
  private fun handleNewsIntent(intent: Intent?) {
    if (intent?.extras?.containsKey(FROM_NOTIFICATION) == true) {
      val newsItem = intent.extras?.getSerializable(NEWS_ITEM)
      if (newsItem is NewsEntity) {
        pendingNewsAction = Runnable { handleNewsDeepLink(newsItem) }
        // The flag is removed so later passes over the same intent (onResume re-feeds it to
        // onNewIntent) do not arm the action again.
        intent.removeExtra(FROM_NOTIFICATION)
      }
    }
  }

  private fun switchFragment(
    fragment: BaseFragment,
  ) {
    // Switching to the shown fragment is a no-op, so no hooks or animations run twice.
    if (activeFragment == fragment) return

    // Kept because activeFragment is reassigned inside runOnCommit, after which the old reference
    // would be lost.
    val oldFragment = activeFragment

    fragmentManager.beginTransaction().apply {
      // Only enter and exit fade; the zeros leave pop animations unset, as this transaction is
      // never put on the back stack.
      setCustomAnimations(R.anim.fade_in, R.anim.fade_out, 0, 0)
      hide(activeFragment)
      show(fragment)
      // Menu flags, the active field and the tab hooks change only once the hide and show are
      // applied, so the fragments see a consistent state.
      runOnCommit {
        oldFragment.setMenuVisibility(false)
        fragment.setMenuVisibility(true)
        activeFragment = fragment
        // The tab screens are told which of them is shown (their tab and page hooks).
        oldFragment.onTabUnselected()
        oldFragment.onPageDeselected()
        fragment.onTabSelected()
        fragment.onPageSelected()
        // Runs after activeFragment changes because the toolbar title and logo depend on which
        // fragment is active.
        updateBottomNavVisibility()
      }
    }.commit()
  }

  /**
   * The shown tab's bottom bar item was tapped again: the shown screen starts over (e.g. scrolls
   * up). The start's own selection of the first tab reselects it before its view exists: nothing
   * to start over then.
   */
  fun reselectActiveTab() {
    if (!::activeFragment.isInitialized || activeFragment.view == null) return
    activeFragment.onTabReselected()
    activeFragment.onPageReselected()
  }

  fun refreshIfFlagged() {
    // appMenuTabLazy holds a LiveData of Boolean; its current value null or false means no
    // refresh.
    if (viewModel.appMenuTabLazy.value.value == true) viewModel.doRefresh()
  }

  fun setLoadingIndicatorVisible(visible: Boolean) {
    with(toolbarBinding.homeFragmentToolbarLoadingIndicator) {
      this.visibility = if (visible) View.VISIBLE else View.GONE
      if (visible) {
        // Rotates around the view's own center (half its width and height) through one full turn.
        val rotateAnimation = RotateAnimation(
          0f,
          360f,
          Animation.RELATIVE_TO_SELF,
          0.5f,
          Animation.RELATIVE_TO_SELF,
          0.5f,
        )
        // One turn per second, repeating until clearAnimation; each call with true starts a fresh
        // animation in place of the old one.
        rotateAnimation.duration = 1000
        rotateAnimation.repeatCount = Animation.INFINITE
        this.startAnimation(rotateAnimation)
      } else {
        this.clearAnimation()
      }
    }
  }

  fun setTabBadgeVisible(tab: TabType, visible: Boolean) {
    // Offsets in pixels from 2 dp and -1 dp, applied every time so an existing badge also gets
    // them.
    val horizontalBadgeOffset = dpToPx(2)
    val verticalBadgeOffset = dpToPx(-1)
    with(binding.bottomNavigation) {
      if (visible) {
        // The badge is keyed by the tab's id, the same id the menu item got in onCreate.
        getOrCreateBadge(tab.id).apply {
          horizontalOffset = horizontalBadgeOffset
          verticalOffset = verticalBadgeOffset
        }
      } else {
        removeBadge(tab.id)
      }
    }
  }

  /**
   * Despite the name, this toggles the toolbar's title and logo: the home screen is the timeline
   * when the stored initial view is "TIMELINE", otherwise the dashboard.
   */
  fun updateBottomNavVisibility() {
    val isMessenger = isCoyoMessenger
    if (sharedPrefs.getInitialView() == "TIMELINE") {
      val showForCurrent = isMessenger || activeFragment !is TimelineFragment
      // Title and logo are exclusive: the logo shows only in a non-messenger package while the
      // home fragment is active. Example: non-messenger, initial view "TIMELINE", timeline active
      // gives title GONE and logo VISIBLE.
      val showForCurrentHome = !isMessenger && activeFragment is TimelineFragment
      toolbarBinding.homeFragmentToolbarTitle.visibility = if (showForCurrent) View.VISIBLE else View.GONE
      toolbarBinding.homeFragmentToolbarLogo.visibility = if (showForCurrentHome) View.VISIBLE else View.GONE
    } else {
      val showForCurrent = isMessenger || activeFragment !is DashboardFragment
      val showForCurrentHome = !isMessenger && activeFragment is DashboardFragment
      toolbarBinding.homeFragmentToolbarTitle.visibility = if (showForCurrent) View.VISIBLE else View.GONE
      toolbarBinding.homeFragmentToolbarLogo.visibility = if (showForCurrentHome) View.VISIBLE else View.GONE
    }
  }

  override fun onSupportActionModeStarted(
    mode: ActionMode,
  ) {
    binding.fab.hide()
    val menu = binding.bottomNavigation.menu
    // Items are disabled so tab taps cannot switch fragments while the action mode owns the
    // screen.
    for (i in 0..<menu.size()) {
      menu.getItem(i).isEnabled = false
    }
    // The hide runs in a coroutine launched on this activity's scope rather than inline.
    launch { binding.bottomNavigation.visibility = View.GONE }
  }

  override fun onSupportActionModeFinished(
    mode: ActionMode,
  ) {
    // Mirrors onSupportActionModeStarted: the button, the items and the bar come back.
    binding.fab.show()
    val menu = binding.bottomNavigation.menu
    for (i in 0..<menu.size()) {
      menu.getItem(i).isEnabled = true
    }
    launch { binding.bottomNavigation.visibility = View.VISIBLE }
  }

  override fun onBackPressed() {
    // The active fragment gets the first chance; only when it declines does Back navigate between
    // tabs.
    if (activeFragment.tryHandleBackNavigation()) return

    val firstItem = tabItems.firstOrNull()
    val tabFragment = firstItem?.fragment

    // With no tabs or no fragment on the first item, Back does nothing at all.
    if (tabFragment != null) {
      if (activeFragment == tabFragment) {
        // Already on the first tab, default Back handling runs.
        super.onBackPressed()
      } else {
        switchFragment(tabFragment)
        // Only the item's check mark is set here; the switch itself has already been done by
        // switchFragment.
        binding.bottomNavigation.menu.findItem(firstItem.tab.id).isChecked = true
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Translations are loaded from the app's resources, and the completion callback is left empty.
    viewModel.loadTranslations(resources) { }
    // The bottom navigation slides in (scrolling up) or out (scrolling down) as the tabs ask.
    viewModel.bottomNavSlideUp.observe(this) { up ->
      val bar = binding.bottomNavigation
      // Moving the bar down by its own height takes it off screen; 0 brings it back, over 200 ms.
      bar.animate().translationY(if (up) 0f else bar.height.toFloat()).setDuration(200L).start()
    }
    // Built with a weak reference to this activity, so the link does not hold the activity in
    // memory.
    activityCallback = ActivityLink(this, WeakReference(this))

    setSupportActionBar(toolbarBinding.homeFragmentToolbar)
    // The overflow icon is tinted black; the title is cleared because the toolbar binding shows
    // its own title view.
    toolbarBinding.homeFragmentToolbar.overflowIcon?.setTint(ContextCompat.getColor(this, R.color.black))
    supportActionBar?.title = null

    // Tab order: for a personalized dashboard, timeline comes first only when the initial view is
    // "TIMELINE", otherwise home comes first. Example: personalized, "TIMELINE", personal timeline
    // on, channels on and contacts off gives TIMELINE, HOME, CHANNELS, MORE.
    tabItems = buildList {
      val f = viewModel.featureManager
      if (f.isPersonalizedDashboard) {
        if (viewModel.sharedPrefsStorage.getInitialView() == "TIMELINE") {
          if (f.hasPersonalTimeline) {
            add(BottomMenuItem(TabType.TIMELINE, R.drawable.ic_bar_timeline))
          }
          add(BottomMenuItem(TabType.HOME, R.drawable.ic_bar_dashboard))
        } else {
          add(BottomMenuItem(TabType.HOME, R.drawable.ic_bar_dashboard))
          if (f.hasPersonalTimeline) {
            add(BottomMenuItem(TabType.TIMELINE, R.drawable.ic_bar_timeline))
          }
        }
      } else {
        if (viewModel.profileTabLazy.value) {
          add(BottomMenuItem(TabType.FEEDS, R.drawable.ic_bar_dashboard))
        }
      }
      if (viewModel.channelsTabLazy.value) {
        add(BottomMenuItem(TabType.CHANNELS, R.drawable.ic_bar_icon_channels))
      }
      // Global search is never offered alongside the personalized dashboard.
      if (viewModel.notificationsTabLazy.value && !f.isPersonalizedDashboard) {
        add(BottomMenuItem(TabType.GLOBAL_SEARCH, R.drawable.ic_search))
      }
      if (viewModel.contactsTabLazy.value) {
        add(BottomMenuItem(TabType.CONTACTS, R.drawable.ic_bar_icon_colleagues))
      }
      // MORE is always present and always last, so tabItems is never empty after onCreate.
      add(BottomMenuItem(TabType.MORE, R.drawable.ic_burger_menu))
    }.apply {
      // Each tab's fragment is looked up by tag first, so instances the fragment manager restored
      // are reused and not added twice. A fragment of another type under that tag would fail the
      // cast.
      forEach {
        when (it.tab) {
          TabType.FEEDS -> {
            it.fragment = (
              fragmentManager.findFragmentByTag("tag_feeds_container_fragment")
                ?: FeedsContainerFragment().also { feedsFragment ->
                  addFragment(
                    feedsFragment,
                    if (!::activeFragment.isInitialized) {
                      "tag_feeds_container_fragment".also {
                        // The first fragment created while nothing is active becomes the active
                        // one and is added visible; later ones pass null and are added hidden.
                        activeFragment = feedsFragment
                      }
                    } else {
                      null
                    },
                    "tag_feeds_container_fragment",
                  )
                }
              ) as FeedsContainerFragment
            // News intents are only checked where the feeds or home tab exists, so without either
            // tab a notification's news item is never armed here.
            handleNewsIntent(intent)
          }
          TabType.CHANNELS -> {
            it.fragment = (
              fragmentManager.findFragmentByTag("tag_channels_fragment")
                ?: ChannelsFragment().also { channelsFragment ->
                  addFragment(
                    channelsFragment,
                    if (!::activeFragment.isInitialized) {
                      "tag_channels_fragment".also {
                        activeFragment = channelsFragment
                      }
                    } else {
                      null
                    },
                    "tag_channels_fragment",
                  )
                }
              ) as ChannelListFragment
          }
          TabType.HOME -> {
            it.fragment = (
              fragmentManager.findFragmentByTag("tag_home_fragment")
                ?: DashboardFragment().also { dashboardFragment ->
                  addFragment(
                    dashboardFragment,
                    if (!::activeFragment.isInitialized) {
                      "tag_home_fragment".also {
                        activeFragment = dashboardFragment
                      }
                    } else {
                      null
                    },
                    "tag_home_fragment",
                  )
                }
              ) as DashboardFragment
            handleNewsIntent(intent)
          }
          TabType.MORE -> {
            it.fragment = (
              fragmentManager.findFragmentByTag("tag_menu_navigations_fragment")
                ?: MenuNavigationsFragment().also { menuNavigationFragment ->
                  addFragment(
                    menuNavigationFragment,
                    if (!::activeFragment.isInitialized) {
                      "tag_menu_navigations_fragment".also {
                        activeFragment = menuNavigationFragment
                      }
                    } else {
                      null
                    },
                    "tag_menu_navigations_fragment",
                  )
                }
              ) as MenuNavigationsFragment
          }
          TabType.GLOBAL_SEARCH -> {
            it.fragment = (
              fragmentManager.findFragmentByTag("tag_global_search_fragment")
                ?: GlobalSearchFragment().also { globalSearchFragment ->
                  addFragment(
                    globalSearchFragment,
                    if (!::activeFragment.isInitialized) {
                      "tag_global_search_fragment".also {
                        activeFragment = globalSearchFragment
                      }
                    } else {
                      null
                    },
                    "tag_global_search_fragment",
                  )
                }
              ) as GlobalSearchFragment
          }
          TabType.TIMELINE -> {
            it.fragment = (
              fragmentManager.findFragmentByTag("tag_timeline_fragment")
                ?: TimelineFragment().also { timelineFragment ->
                  timelineFragment.arguments = Bundle().apply {
                    // The timeline gets, as an argument, whether the stored global permissions
                    // include CREATE_TIMELINE_ITEM.
                    putBoolean(
                      "createTimelineItemPermission",
                      viewModel.sharedPrefsStorage.getGlobalPermissions().contains("CREATE_TIMELINE_ITEM"),
                    )
                  }
                  addFragment(
                    timelineFragment,
                    if (!::activeFragment.isInitialized) {
                      "tag_timeline_fragment".also {
                        activeFragment = timelineFragment
                      }
                    } else {
                      null
                    },
                    "tag_timeline_fragment",
                  )
                }
              ) as TimelineFragment
          }
          TabType.CONTACTS -> {
            it.fragment = (
              fragmentManager.findFragmentByTag("tag_contacts_fragment")
                ?: HomeContactsListFragment().also { contactsFragments ->
                  addFragment(
                    contactsFragments,
                    if (!::activeFragment.isInitialized) {
                      "tag_contacts_fragment".also {
                        activeFragment = contactsFragments
                      }
                    } else {
                      null
                    },
                    "tag_contacts_fragment",
                  )
                }
              ) as HomeContactsListFragment
          }
        }
        // All items use order 0, so the menu keeps insertion order; the empty title is filled by
        // the label observers.
        binding.bottomNavigation.menu.add(0, it.tab.id, 0, "")
          .setIcon(it.drawableId)
      }
    }

    with(binding.bottomNavigation) {
      // The empty state array matches any state, so it must come after state_checked or checked
      // items would never get their color.
      val states = arrayOf(
        intArrayOf(
            android.R.attr.state_checked,
        ),
        intArrayOf(),
      )
      val colors = intArrayOf(
          ContextCompat.getColor(this@HomeActivity, R.color.tabbar_item_checked_color),
          ContextCompat.getColor(this@HomeActivity, R.color.tabbar_item_color),
      )
      itemIconTintList = ColorStateList(states, colors)
    }
    binding.bottomNavigation.setOnItemReselectedListener(HomeNavListener(this))

    with(binding) {
      // findItem returns null for tabs that were not built, so labels for absent tabs are dropped.
      viewModel.homeTabLabel.observe(this@HomeActivity) { bottomNavigation.menu.findItem(TabType.HOME.id)?.title = it }
      viewModel.channelsTabLabel.observe(this@HomeActivity) { bottomNavigation.menu.findItem(TabType.CHANNELS.id)?.title = it }
      viewModel.searchTabLabel.observe(this@HomeActivity) { bottomNavigation.menu.findItem(TabType.GLOBAL_SEARCH.id)?.title = it }
      viewModel.contactsTabLabel.observe(this@HomeActivity) { bottomNavigation.menu.findItem(TabType.CONTACTS.id)?.title = it }
      viewModel.appMenuTabLabel.observe(this@HomeActivity) { bottomNavigation.menu.findItem(TabType.MORE.id)?.title = it }

      fab.apply {
        // The button starts invisible; tapping it cancels the running update.
        visibility = View.INVISIBLE
        setOnClickListener { viewModel.cancelUpdate() }
      }
    }

    // updatingState and loadingState both drive the same spinner, so whichever emits last decides
    // its visibility.
    viewModel.updatingState.observe(this) { setLoadingIndicatorVisible(it) }
    viewModel.errorMessage.observe(this) { showShortToast(it) }
    // Every error event rechecks the toolbar title and logo.
    viewModel.viewModelErrorHandler.events.observe(this) { updateBottomNavVisibility() }
    // an ended session signs out to sign-in, a server that needs a newer app opens the update screen
    viewModel.viewModelErrorHandler.events.observe(this) { if (it == ErrorType.UNAUTHORIZED || it == ErrorType.APP_UPDATE) viewModelErrorConsumer.consume(it) }
    // A null message is ignored; a non-null one only sets the text, and the toast waits for a
    // maintenance error event.
    viewModel.maintenanceModeMessage.observe(this) { message ->
      message?.let { setMaintenanceMode(it) }
    }
    viewModel.pendingNavigation.observe(this) {
      // An empty string means there is nothing to open.
      if (it.isNotEmpty()) {
        urlNavigator.navigate(it)
      }
    }

    viewModel.unreadBadgeLazy.value.observe(this) {
      setTabBadgeVisible(TabType.CHANNELS, it > 0)
    }

    viewModel.colleagueBadgeLazy.value.observe(this) {
      setTabBadgeVisible(TabType.CONTACTS, it > 0)
    }

    // distinctUntilChanged makes the badge change only when the flag flips, not on each repeat of
    // the same value.
    viewModel.appMenuTabLazy.value.distinctUntilChanged()
      .observe(this) { setTabBadgeVisible(TabType.MORE, it) }

    viewModel.loadingState.observe(this) { showLoadingIndicator(it) }

    updateBottomNavVisibility()
    binding.bottomNavigation.let {
      // Only on a fresh start: the active fragment's tag is mapped to its tab id, and any unknown
      // tag falls back to MORE.
      if (savedInstanceState == null && ::activeFragment.isInitialized) {
        val tab = when (activeFragment.tag) {
          "tag_feeds_container_fragment" -> TabType.FEEDS.id
          "tag_timeline_fragment" -> TabType.TIMELINE.id
          "tag_home_fragment" -> TabType.HOME.id
          "tag_contacts_fragment" -> TabType.CONTACTS.id
          "tag_channels_fragment" -> TabType.CHANNELS.id
          "tag_global_search_fragment" -> TabType.GLOBAL_SEARCH.id
          else -> TabType.MORE.id
        }
        // The item-selected listener is set only at the end of onCreate, so this marks the item
        // without a second switch; the active fragment is already visible.
        it.selectedItemId = tab
      }
    }

    viewModel.homeTabVisible.observe(this) { b ->
      binding.bottomNavigation.menu.findItem(TabType.HOME.id)?.isVisible = b
    }

    // Installed last, so selections made while building the bar do not route through it.
    binding.bottomNavigation.setOnItemSelectedListener(HomeNavListener(this))
    // Notification posting needs a runtime permission from API 33 on, and the request is made only
    // while it is not yet granted.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
        requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 1)
      }
    }
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    handleNewsIntent(intent)
    // When both flags are present, the external link wins, because its action overwrites the one
    // handleNewsIntent armed.
    if (intent.extras?.containsKey(FROM_EXTERNAL) == true) {
      val newsItem = intent.extras?.getSerializable(NEWS_ITEM)
      if (newsItem is NewsEntity) {
        pendingNewsAction = Runnable { handleExternalLink(newsItem) }
        intent.removeExtra(FROM_EXTERNAL)
      }
    }

    // -1 means no tab was asked for; any value of 0 or more shows the bar. 0 picks feeds, 1
    // channels, 2 global search and 4 more, each only when enabled; e.g. 3 only shows the bar.
    with(intent.getIntExtra(KEY_TAB_TO_SELECT, -1)) {
      if (this > -1) binding.bottomNavigation.visibility = View.VISIBLE
      when (this) {
        0 -> if (viewModel.profileTabLazy.value) binding.bottomNavigation.selectedItemId = TabType.FEEDS.id
        1 -> if (viewModel.channelsTabLazy.value) binding.bottomNavigation.selectedItemId = TabType.CHANNELS.id
        2 -> if (viewModel.notificationsTabLazy.value) binding.bottomNavigation.selectedItemId = TabType.GLOBAL_SEARCH.id
        4 ->
          binding.bottomNavigation.selectedItemId = TabType.MORE.id
      }
    }
    val deepLink = sharedPrefs.savedDeepLink
    if (deepLink.isNotEmpty()) {
      val uri = Uri.parse(deepLink)
      // The saved link is opened only when its host equals the stored domain, and it is cleared
      // either way so it is handled once.
      if (sharedPrefs.getDomain() == uri.host) {
        urlNavigator.navigate(uri.toString())
      }
      sharedPrefs.savedDeepLink = ""
    }
    // Removed so the next onResume, which feeds the same intent through here again, does not
    // reselect the tab.
    intent.removeExtra(KEY_TAB_TO_SELECT)
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)
    // getInt yields 0 when the key is absent; with no tab of that id, activeFragment stays as
    // onCreate left it.
    val tabId = savedInstanceState.getInt(TAB_ID_TAG)
    binding.bottomNavigation.selectedItemId = tabId
    val tabTypeToBeSelected = tabItems.find { it.tab.id == tabId }?.fragment
    if (tabTypeToBeSelected != null) {
      activeFragment = tabTypeToBeSelected
    }
  }

  override fun onResume() {
    super.onResume()
    if (intent != null) {
      // The current intent is handled on every resume; the extras removed after handling keep
      // repeated passes from acting twice.
      onNewIntent(intent)
    }
    // Runs after onNewIntent so an action armed by this same intent fires in this resume.
    pendingNewsAction?.run()
    pendingNewsAction = null
    showNewTimelineItems()
    // TalkBack is considered active only when accessibility and touch exploration are both on;
    // this is only logged.
    val am = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    if (am.isEnabled && am.isTouchExplorationEnabled) {
      Timber.d("TalkBack Feature is Active")
    } else {
      Timber.d("TalkBack Feature is not Active")
    }
    viewModel.mixpanelManager.trackChangeState("Landing")
  }

  override fun onSaveInstanceState(outState: Bundle) {
    outState.putInt(TAB_ID_TAG, binding.bottomNavigation.selectedItemId)
    super.onSaveInstanceState(outState)
    outState.clear()
  }

  /** Whether this is the messenger build of the app (its package names the messenger). */
  private val isCoyoMessenger: Boolean
    get() = packageName.contains("messenger")

  /** Shows the tab whose bottom bar item id is [itemId]; false when there is no such tab. */
  fun selectTab(itemId: Int): Boolean {
    // False for an id with no tab or a tab whose fragment was never set, so the caller can refuse
    // the selection.
    val item = tabItems.find { it.tab.id == itemId } ?: return false
    val fragment = item.fragment ?: return false
    // currentTab is what isNews reads.
    viewModel.currentTab.value = item.tab
    // New timeline items (the tab's badge) are loaded from the top as the tab opens.
    if (item.tab == TabType.TIMELINE && binding.bottomNavigation.getBadge(itemId) != null) {
      setTabBadgeVisible(TabType.TIMELINE, false)
      (fragment as TimelineFragment).viewModel.refreshTimeline()
    }
    switchFragment(fragment)
    return true
  }

  /** Whether home follows the timeline's new items (from when its tab's screen is there). */
  private var timelineItemsFollowed = false

  /**
   * The timeline tab's badge: shown for an item that comes over the web socket while another tab
   * is shown, and each time home comes to the front while the server has items by others newer
   * than the stored ones (none asked while nothing is stored yet); opening the tab clears it.
   */
  private fun showNewTimelineItems() {
    // Nothing happens without a timeline tab, or before its fragment is added.
    val timeline = tabItems.find { it.tab == TabType.TIMELINE }?.fragment as? TimelineFragment ?: return
    if (!timeline.isAdded) return
    val model = timeline.viewModel
    // The observer is registered once per activity instance; later resumes only ask the server.
    if (!timelineItemsFollowed) {
      timelineItemsFollowed = true
      // map: the flow hands each of its events to one observer only (it stays the timeline's)
      model.newItemsFlow.map { it }.observe(this) {
        // Items arriving while the timeline is shown raise no badge.
        if (activeFragment != timeline) setTabBadgeVisible(TabType.TIMELINE, true)
      }
    }
    // With the timeline on screen there is nothing to badge.
    if (activeFragment == timeline) return
    launch {
      // The server is asked only for a personal timeline that already stores items. A failed
      // request or an empty body counts as 0, and 0 never clears an existing badge.
      val count = if (model.isPersonalTimeline() && model.getItemCount() > 0) {
        runCatching { model.timelineInteractor.loadCount("personal").body() }.getOrNull() ?: 0
      } else {
        0
      }
      if (count > 0) setTabBadgeVisible(TabType.TIMELINE, true)
    }
  }

  /** Whether the feeds (news) tab is the shown one: a timeline scrolled there is the news feed. */
  val isNews: Boolean
    get() = viewModel.currentTab.value == TabType.FEEDS

  /** Lets the shown tab handle Back itself; true when it did. */
  private fun BaseFragment.tryHandleBackNavigation(): Boolean {
    // Fragments without custom handling return false, so onBackPressed falls through to switching
    // tabs.
    if (!hasCustomBackHandling()) return false
    handleCustomBack()
    return true
  }

  /**
   * A short toast of [message]: a string resource id, an error's message (none for no error), or
   * any other value as its text.
   */
  private fun showShortToast(message: Any?) {
    // An ErrorType goes to the error consumer instead of a toast, and empty text shows nothing.
    val text = when (message) {
      null -> return
      is ErrorType -> return viewModelErrorConsumer.consume(message)
      is Int -> getString(message)
      else -> message.toString()
    }
    if (text.isNotEmpty()) Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
  }

  /** The text shown once the server reports maintenance (see the error events). */
  private var maintenanceMessage: String? = null

  private fun setMaintenanceMode(message: String) {
    // Example: the first message "A" registers one observer; a later "B" only replaces the text,
    // and that same observer then shows "B".
    val first = maintenanceMessage == null
    maintenanceMessage = message
    if (first) {
      viewModel.viewModelErrorHandler.events.observe(this) {
        if (it == ErrorType.SERVER_MAINTENANCE) showShortToast(maintenanceMessage)
      }
    }
  }

  /** The toolbar's loading indicator, shown while the screen's first load runs. */
  private fun showLoadingIndicator(visible: Boolean?) {
    // A null state counts as not loading.
    setLoadingIndicatorVisible(visible == true)
  }

  /** Opens the news article a notification pointed at (the notifications are cleared first). */
  private fun handleNewsDeepLink(newsItem: NewsEntity) = HomeUpdateTask(this, newsItem, 0).run()

  /** Opens the news article an outside link pointed at. */
  private fun handleExternalLink(newsItem: NewsEntity) = HomeUpdateTask(this, newsItem, 1).run()

  /**
   * Intent extra keys and the saved-state key; the FROM_* flags and the tab key are removed from
   * the intent once handled.
   */
  companion object {
    private const val FROM_NOTIFICATION = "fromNotification"
    private const val FROM_EXTERNAL = "fromExternal"
    private const val NEWS_ITEM = "newsItem"
    private const val KEY_TAB_TO_SELECT = "key_tab_to_select"
    private const val TAB_ID_TAG = "current-tab"
  }
}
