/*
 * Supplies a ViewPager2 with one fragment per app in an ordered list. Each fragment class is
 * chosen from the app's key and gets arguments taken from the app and the constructor values.
 * Callers fill the list through addApp, and the pager reads its size and builds pages by position
 * from it. Keys with no native screen fall back to a fragment that gets the whole app serialized.
 * getApp and indexOfAppKey let callers map between tab positions and apps.
 */
package app.blog

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base2.FeatureFlags
import app.community.CommunityInfoFragment
import app.contactdetails.ContactDetailsFragment
import app.documents.DocumentsAppFragment
import app.formapp.FormAppFragment
import app.homepage.HomepageFragment
import app.inject.AppClickHandler
import app.inject.AppKey
import app.inject.NonNativeAppsFragment
import app.notifications.NotificationsFragment
import evtaria.EvtaRiaFragment
import app.timeline.TimelineFragment
import app.ui.actions.WikiAppFragment
import com.quaranix.messenger.android.io.model.receive.AppResponse
import contentapp.ui.ContentAppFragment

/**
 * Adapter that connects a fragment with [ViewPager2].
 * The [ViewPager2] is helping us in the navigation between the different screens.
 */
class AppPagerAdapter(
    fragment: Fragment,
    private val feedType: FeedType,
    private val senderName: String?,
    private val senderAvatar: String?,
    private val canCreateTimelineItem: Boolean,
    private val featureManager: FeatureFlags
) :
    FragmentStateAdapter(
        fragment.childFragmentManager,
        fragment.lifecycle
    ) {

    /**
     * Page order: pager position n shows apps[n]. Only addApp adds entries, and nothing here
     * removes them.
     */
    private val apps = arrayListOf<AppResponse>()

    /**
     * The page count follows the list, so pages exist only for apps already added.
     */
    override fun getItemCount(): Int {
        return apps.size
    }

    override fun createFragment(position: Int): Fragment {
        // A position outside the list throws IndexOutOfBoundsException.
        val app = apps.get(position)

        val fragment = when (app.key) {
            "timeline" -> {
                val timelineFragment = TimelineFragment()
                val bundle = Bundle().apply {
                    putString("senderName", senderName)
                    putString("senderId", app.senderId)
                    putSerializable("feedType", feedType)
                    // For community, own community and personal timeline feeds, posting needs both
                    // the constructor flag and a createPost permission of true on the app; null
                    // permissions deny it. Other feed types use the flag alone.
                    var createTimelineItemPermission = when (feedType) {
                        FeedType.COMMUNITY_FEED, FeedType.OWN_COMMUNITY_FEED,FeedType.PERSONAL_TIMELINE -> {
                            canCreateTimelineItem && app._permissions?.createPost == true
                        }
                        else -> canCreateTimelineItem
                    }
                    putBoolean(
                        "createTimelineItemPermission", createTimelineItemPermission
                    )
                }
                timelineFragment.setArguments(bundle)
                timelineFragment
            }
            "blog" -> {
                val homeNewsFragment = HomeNewsFragment()
                // A personal timeline's news page gets no arguments, so loadPerApp, appId and the
                // sender values stay unset for it. Other feeds load news for this one app and
                // sender.
                if (feedType != FeedType.PERSONAL_TIMELINE) {
                    val bundle = Bundle().apply {
                        putBoolean("loadPerApp", true)
                        putString("appId", app.id)
                        putString("senderName", senderName)
                        putString("senderAvatar", senderAvatar)
                        putString("senderId", app.senderId)
                    }
                    homeNewsFragment.arguments = bundle
                }
                homeNewsFragment
            }
            "file-library" -> {
                val documentsAppFragment = DocumentsAppFragment()
                val bundle = Bundle().apply {
                    putString("rootFolderId", app.rootFolderId)
                    putString("senderId", app.senderId)
                    putBoolean("documentAppRoot", true)
                    putBoolean(
                        "documentAppShowAuthor", app.settings?.showAuthors ?: true
                    )
                    putString("appId", app.id)
                }
                documentsAppFragment.arguments = bundle
                documentsAppFragment
            }
            "wiki" -> {
                val wikiAppFragment = WikiAppFragment()
                val bundle = Bundle().apply {
                    putString("senderId", app.senderId)
                    putString("appId", app.id)
                }
                wikiAppFragment.arguments = bundle
                wikiAppFragment
            }
            "user_profile" -> ContactDetailsFragment()
            "all_apps" -> {
                val allAppsFragment = AppClickHandler()
                val bundle = Bundle().apply {
                    putString("senderId", app.senderId)
                }
                allAppsFragment.arguments = bundle
                allAppsFragment
            }
            "community_info" -> {
                val communityInfoFragment = CommunityInfoFragment()
                val bundle = Bundle().apply {
                    putString("senderId", app.senderId)
                }
                communityInfoFragment.arguments = bundle
                communityInfoFragment
            }
            "page_info" -> {
                val pageInfoFragment = EvtaRiaFragment()
                val bundle = Bundle().apply {
                    putString("senderId", app.senderId)
                }
                pageInfoFragment.arguments = bundle
                pageInfoFragment
            }
            "homepage" -> {
                val homepageFragment = HomepageFragment()
                val bundle = Bundle().apply {
                    putString("homepageId", app.id)
                }
                homepageFragment.arguments = bundle
                homepageFragment
            }
            "stories" -> {
                // Stories reuse TimelineFragment and differ only by the showStoriesTimeline flag.
                // They get no sender or feed type.
                val storiesTimelineFragment = TimelineFragment()
                val bundle = Bundle()
                bundle.putBoolean("showStoriesTimeline",true)
                storiesTimelineFragment.arguments = bundle
                storiesTimelineFragment
            }
            "content" -> {
                ContentAppFragment().apply {
                    arguments = Bundle().apply {
                        // Content apps are the only pages that also receive senderType.
                        putString("contentAppId", app.id)
                        putString(
                            "senderId",
                            app.senderId
                        )
                        putString(
                            "senderType",
                            app.senderType
                        )
                    }
                }
            }
            "notifications" -> {
                NotificationsFragment()
            }
            "form" -> {
                // The native form screen is used only on the staging host. Elsewhere, form apps
                // open like any unknown key.
                if (featureManager.isOnStagingHost()) {
                    FormAppFragment().apply {
                        arguments = Bundle().apply {
                            putString(
                                "senderId",
                                app.senderId
                            )
                        }
                    }
                } else {
                    NonNativeAppsFragment().apply {
                        arguments = Bundle().apply {
                            putSerializable(
                                "nonNativeApp",
                                app
                            )
                        }
                    }
                }
            }
            else -> {
                // Any key not matched above opens the generic fragment, with the whole AppResponse
                // serialized as nonNativeApp.
                NonNativeAppsFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable(
                            "nonNativeApp",
                            app
                        )
                    }
                }
            }
        }
        return fragment
    }

    /**
     * Appends to the end, so the call order sets the tab order.
     */
    fun addApp(app: AppResponse) {
        apps.add(app)
    }

    fun getApp(index: Int): AppResponse {
        return apps.get(index)
    }

    fun indexOfAppKey(appKeyName: AppKey): Int {
        // Returns the first app whose key matches, or -1 when none does.
        return apps.indexOfFirst { it.key == appKeyName.key }
    }

}
