/*
 * Runs one parameterless dashboard action picked by its code. Some codes start an activity through
 * the fragment's navigator, with an extra that chooses the first view. Others return the
 * fragment's imageLoader or imageUrlFormatter, so callers with those codes use the result as a
 * dependency. Every other code returns Unit.
 */
package app.dashboard.jobs

import android.content.Intent
import com.quaranix.messenger.android.feature.events.EventListActivity
import com.quaranix.messenger.android.feature.launchpad.LaunchpadActivity
import com.quaranix.messenger.android.feature.evtaria.EvtaRiaActivity

class DashboardNavigationAction(
    private val fragment: DashboardFragment,
    private val action: Int
) : Function0<Any> {

    override fun invoke(): Any {
        when (action) {
            0 -> {
                val nav = fragment.navigator
                nav.startActivity(Intent(nav.activity, LaunchpadActivity::class.java))
            }
            1 -> {
                // This passes true positionally, while code 20 relies on the default and any code
                // above 20 names showInviteList explicitly.
                fragment.navigator.openCommunitiesList(true)
            }
            // Both returned properties are lateinit, so these codes throw if called before
            // injection has set them.
            2 -> return fragment.imageLoader
            3 -> return fragment.imageUrlFormatter
            4 -> {
                val nav = fragment.navigator
                val intent = Intent(nav.activity, EvtaRiaActivity::class.java)
                    .putExtra("show_all_pages_first", false)
                nav.startActivity(intent)
            }
            5 -> {
                val nav = fragment.navigator
                val intent = Intent(nav.activity, EvtaRiaActivity::class.java)
                    .putExtra("show_all_pages_first", true)
                nav.startActivity(intent)
            }
            6 -> return fragment.imageLoader
            7 -> return fragment.imageUrlFormatter
            8 -> return fragment.imageLoader
            9 -> return fragment.imageUrlFormatter
            10 -> return fragment.imageLoader
            11 -> return fragment.imageUrlFormatter
            12 -> return fragment.imageUrlFormatter
            13 -> return fragment.imageLoader
            14 -> return fragment.imageLoader
            15 -> {
                val nav = fragment.navigator
                val intent = Intent(nav.activity, EventListActivity::class.java)
                    .putExtra("showEventsInviteList", false)
                nav.startActivity(intent)
            }
            16 -> {
                val nav = fragment.navigator
                val intent = Intent(nav.activity, EventListActivity::class.java)
                    .putExtra("showEventsInviteList", true)
                nav.startActivity(intent)
            }
            17 -> return fragment.imageUrlFormatter
            18 -> return fragment.imageLoader
            19 -> return fragment.imageUrlFormatter
            20 -> {
                fragment.navigator.openCommunitiesList()
            }
            else -> {
                fragment.navigator.openCommunitiesList(showInviteList = true)
            }
        }
        // Only the activity-starting and list-opening codes reach this line; the dependency codes
        // returned earlier.
        return Unit
    }
}
