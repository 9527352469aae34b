/*
 * Handles a tap on a dashboard list item, picking the section by the action code given at
 * construction. Each branch casts the item to the type that section holds, records the section
 * name with a one-based position, and then opens the matching screen through the fragment's
 * navigator. The launchpad branch also logs a link click and opens the link only when its URL
 * resolves.
 */
package app.dashboard.jobs

import com.quaranix.messenger.android.io.model.receive.LaunchpadLink
import app.chat.model.NewsEntity as NewsArticle

class DashboardItemClickAction(
    private val fragment: DashboardFragment,
    private val action: Int
) : Function2<Any?, Any?, Any> {

    override fun invoke(o: Any?, index: Any?): Any {
        // index must be an Int, or the cast throws; it is zero-based, so a tap on position 0 is
        // tracked as 1.
        val idx = index as Int
        when (action) {
            0 -> {
                val pageId = o as String
                fragment.dashboardViewModel.trackSectionNavigation(idx + 1, "My Pages")
                fragment.navigator.openPage(pageId)
            }
            1 -> {
                val article = o as NewsArticle
                fragment.dashboardViewModel.trackSectionNavigation(idx + 1, "Recent Content")
                fragment.navigator.openBlogArticle(article)
            }
            2 -> {
                val link = o as LaunchpadLink
                val lvm = fragment.launchpadViewModel
                val title = link.title
                // A link with a null title is tracked with an empty string.
                lvm.trackLinkClick("Quick Launchpad", link, title ?: "")
                fragment.dashboardViewModel.trackSectionNavigation(idx + 1, "Launchpad")
                // A null URL is resolved as an empty string; if resolveUrl returns null nothing
                // opens, but both tracking calls have already run.
                val resolved = fragment.imageUrlFormatter.resolveUrl(link.url ?: "")
                if (resolved != null) {
                    fragment.urlNavigator.openUrl(resolved)
                }
            }
            3 -> {
                val article = o as NewsArticle
                fragment.dashboardViewModel.trackSectionNavigation(idx + 1, "Trending Articles")
                fragment.navigator.openBlogArticle(article)
            }
            4 -> {
                val postId = o as String
                fragment.dashboardViewModel.trackSectionNavigation(idx + 1, "Featured Posts")
                fragment.navigator.openTimelineDetails(isStory = true, timelineItemId = postId)
            }
            5 -> {
                val eventId = o as String
                fragment.dashboardViewModel.trackSectionNavigation(idx + 1, "Upcoming Events")
                fragment.navigator.openEventDetails(eventId)
            }
            else -> {
                val communityId = o as String
                fragment.dashboardViewModel.trackSectionNavigation(idx + 1, "My Communities")
                fragment.navigator.openCommunity(communityId)
            }
        }
        // Every branch finishes here, so the caller always receives Unit.
        return Unit
    }
}
