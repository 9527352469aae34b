/*
 * After awaitReady returns, sets up the host HomeActivity's app bar: a single tab makes the bar
 * lift while its matching list scrolls, and several tabs turn lifting off.
 */
package app.blog

import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity

suspend fun FeedsFragment.updateAppBar() {
	awaitReady()
	(activity as? HomeActivity)?.binding?.appBarLayout?.apply {
		if (tabs.itemCount == 1) {
			isLiftOnScroll = true
			liftOnScrollTargetViewId = if (tabs.getItem(0).key == "timeline") {
				R.id.recyclerView
			} else {
				R.id.newsFragmentRecycler
			}
		} else {
			isLiftOnScroll = false
			// Keep the outline so it can be restored later
			if (outlineProvider != null) {
				appBarOutline = outlineProvider
				outlineProvider = null
			}
		}
	}
}
