/*
 * Runs one of several home-screen steps, chosen by caseIndex. Case 0 turns an app list into pager
 * tabs, titling built-in apps that lack a display name and leaving some out depending on flags. It
 * then wires the pager and tab layout together and picks the starting tab. Case 1 shows the tabs
 * only once loading has finished, and every other index passes a string to the fragment's
 * setLoading. Each case returns Unit.
 */
package app.blog

import apps.AppKey
import callbacks.PageChangeListener
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import com.quaranix.messenger.android.io.model.receive.AppResponse
import callbacks.MultiTypeListener

class HomeTabsFunction(val fragment: HomeNavigator, val caseIndex: Int) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    val unit = Unit
    when (caseIndex) {
      0 -> {
        // Apps that already have a display name are added unchanged; the rest get a localized
        // title by key, and a key matched by no branch gets no tab.
        for (app in p1 as List<AppResponse>) {
          if (!app.displayName.isNullOrEmpty()) {
            fragment.getAppPagerAdapter().addApp(app)
            continue
          }
          when (app.key) {
            "timeline" -> if (fragment.getFeedsViewModel().type == FeedType.USER_TIMELINE) {
              fragment.getAppPagerAdapter().addApp(
                app.copy(displayName = fragment.getTextProvider().text(R.string.contact_activity_tab))
              )
            } else {
              fragment.getAppPagerAdapter().addApp(
                app.copy(displayName = fragment.getTextProvider().text(R.string.timeline_title))
              )
            }

            "blog" -> fragment.getAppPagerAdapter().addApp(
              app.copy(displayName = fragment.getTextProvider().text(R.string.news_title))
            )

            "file-library" -> fragment.getAppPagerAdapter().addApp(
              app.copy(displayName = fragment.getTextProvider().text(R.string.documents_title))
            )

            "all_apps" -> fragment.getAppPagerAdapter().addApp(app.copy(displayName = null))

            "community_info", "page_info", "user_profile" -> fragment.getAppPagerAdapter().addApp(
              app.copy(displayName = fragment.getTextProvider().text(R.string.shared_info))
            )

            "wiki" -> fragment.getAppPagerAdapter().addApp(app)

            "content" -> if (
              org.apache.xerces.impl.xpath.a_2.d(
                fragment.getFeedsViewModel().featureFlags.remoteConfig.values,
                "engage_css_styles_enabled",
                false,
                "get(...)"
              ) as Boolean
            ) {
              // The content app gets a tab only when the check above returns true.
              fragment.getAppPagerAdapter().addApp(app)
            }

            "notifications" -> fragment.getAppPagerAdapter().addApp(
              app.copy(displayName = fragment.getTextProvider().text(R.string.tab_notifications_title))
            )

            "stories" -> {
              val featureFlags = fragment.getFeedsViewModel().featureFlags
              // Stories are shown as the home app instead of a tab when both flags are on
              val storiesAsHomeApp = featureFlags.isEngageStoriesEnabled() &&
                org.apache.xerces.impl.xpath.a_2.d(featureFlags.remoteConfig.values, "home_app", false, "get(...)") as Boolean
              if (!storiesAsHomeApp) {
                fragment.getAppPagerAdapter().addApp(
                  app.copy(displayName = fragment.getTextProvider().text(R.string.tab_stories_title))
                )
              }
            }
          }
        }
        // Runs after the loop, once the adapter holds every app.
        fragment.initTabs()
        val viewPager = fragment.getBinding().pager
        viewPager.adapter = fragment.getAppPagerAdapter()
        // Swiping is off, so pages change only through tab selection or setCurrentItem.
        viewPager.isUserInputEnabled = false
        if (fragment.getAppPagerAdapter().apps.size > 0) {
          // Keeping every page offscreen stops the pager from recreating tab pages; the size check
          // avoids a limit of 0, which the pager rejects.
          viewPager.offscreenPageLimit = fragment.getAppPagerAdapter().apps.size
        }
        val arguments = fragment.X
        // Opening with editProfileEnabled jumps to the user profile page and tells any set
        // listener of the key change; a listener that is not a ContactDetailsActivity makes the
        // cast throw.
        if (arguments != null && arguments.getBoolean("editProfileEnabled", false)) {
          val adapter = fragment.getAppPagerAdapter()
          val userProfile = AppKey.USER_PROFILE
          viewPager.setCurrentItem(adapter.indexOfAppKey(userProfile))
          val listener = fragment.appTabListener
          if (listener != null) {
            (listener as ContactDetailsActivity).onAppKeyChanged(userProfile)
          }
        }
        (viewPager.L.b as MutableList<Any?>).add(PageChangeListener(fragment, 2))
        val tabLayout = fragment.getBinding().tabs
        val tabSelectedListener = TrackingResponseCallback(fragment)
        val selectedListeners = tabLayout.X0
        // The tracking listener is added only if an equal one is not already registered.
        if (!selectedListeners.contains(tabSelectedListener)) {
          selectedListeners.add(tabSelectedListener)
        }
        ak.l_2(fragment.getBinding().tabs, fragment.getBinding().pager, MultiTypeListener(fragment, 25)).a()
        val tabs = fragment.getBinding().tabs
        tabs.setSelectedTabIndicatorColor(x4.b_2.a(tabs.context, R.color.action_color))
        // 1 is TabLayout's center gravity constant.
        tabs.tabGravity = 1
        tabs.isSmoothScrollingEnabled = false
        // The start position comes from the view model's initial app key when set; otherwise page
        // and community timelines start at 1 and other feeds at 0.
        val initialAppKey = fragment.getFeedsViewModel().initialFlags
        var position = 0
        if (initialAppKey != null) {
          position = fragment.getAppPagerAdapter().indexOfAppKey(initialAppKey)
        } else {
          val type = fragment.getFeedsViewModel().type
          if (type == FeedType.PAGE_TIMELINE || type == FeedType.COMMUNITY_TIMELINE) {
            position = 1
          }
        }
        fragment.getBinding().tabs.f(position)?.a()
      }

      1 -> {
        val finishedLoading = p1 as Boolean
        // 8 is View.GONE and 0 is View.VISIBLE, so the tabs stay hidden until loading has
        // finished.
        fragment.getBinding().tabs.setVisibility(if (!finishedLoading) 8 else 0)
      }

      // Cases 2, 3 and any other index all pass the string straight to setLoading.
      2 -> {
        val url = p1 as String
        fragment.setLoading(url)
      }

      3 -> {
        val url = p1 as String
        fragment.setLoading(url)
      }

      else -> {
        val url = p1 as String
        fragment.setLoading(url)
      }
    }
    return unit
  }
}
