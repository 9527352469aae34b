/*
 * TimelineViewFactory is a no-argument factory whose id chooses what it produces for
 * TimelineFragment. Id 0 opens the saved-bookmark screen and returns Unit, id 1 builds the
 * timeline adapter, and any other id returns a smooth-scrolling linear layout manager. The result
 * is typed Any, so each caller has to cast it to what its id produces.
 */
package app.timeline

import android.content.Intent
import com.quaranix.messenger.android.feature.bookmark.SavedBookmarkActivity
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import app.decorations.GridLayoutSpec
import app.analytics.dpToPx
import timeline.TimelineFragment

class TimelineViewFactory(val paramTimelineFragment: TimelineFragment, val id:Int) : () -> Any {
    override fun invoke(): Any {
        return when(id) {

            0 -> {
                val navigator = paramTimelineFragment.navigator
                navigator.startActivity(
                    intent = Intent(navigator.activity,
                        SavedBookmarkActivity::class.java)
                )
                Unit
            }

            1 -> {
                // The fragment fills every listener slot, so it has to implement each callback
                // type the adapter factory expects. The contact being observed is the current
                // user, found by the stored user id.
                paramTimelineFragment.let {
                    it.feedAdapterFactory.create(
                        it,
                        it.viewModel.contactRepository.observeContact(it.sharedPrefsStorage.getUserId()),
                        it,
                        it,
                        it,
                        it,
                        it,
                        it,
                        it,
                        it,
                        it,
                        it,
                        it,
                        it,
                        GridLayoutSpec(dpToPx(4), 0, true),
                        TimelinePermissions(
                                it.arguments?.getBoolean("createTimelineItemPermission") ?: false,
                                it.featureFlags.hasNotificationsAccess,
                            it.featureFlags.isBookmarkEnabled
                        ),
                        it,
                        it,
                        it)
                }
                
            }

            else -> {
                // requireContext throws if the fragment is not attached when this runs.
                SmootherScrollingLinearLayoutManager(paramTimelineFragment.requireContext())
            }
        }
    }
}
