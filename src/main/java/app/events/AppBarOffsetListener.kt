/*
 * Watches the collapsing app bar and switches the toolbar between its expanded and collapsed looks
 * when it crosses a threshold. Each offset callback works out whether the visible toolbar height
 * is below 1.2 times its minimum height. A Boolean field on the target activity stores the last
 * known state, so the activity's own code shares this flag. The navigation icon is retinted and
 * the activity's style method is called only when that stored state changes.
 */
package app.events

import androidx.core.content.ContextCompat
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.events.EventDetailsActivity
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailActivity
import com.google.android.material.appbar.AppBarLayout
import app.ui.BaseActivity

/**
 * type 0 expects an EventDetailsActivity as target, any other value a
 * EvtaRiaDetailActivity; a mismatch throws ClassCastException.
 */
class AppBarOffsetListener(
    private val target: BaseActivity,
    private val type: Int
) : AppBarLayout.OnOffsetChangedListener {
    /**
     * The offset is 0 when the bar is fully expanded and grows more negative as the bar scrolls
     * up, so height plus offset is the visible height.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
       when (type) {
           0 -> {
               val item = target as EventDetailsActivity
               item.apply {
                   // For example, height 600, offset -450 and minimumHeight 140 give 150 < 168, so
                   // the toolbar counts as collapsed; an offset of -400 gives 200, so it counts as
                   // expanded.
                   val isInCollapsedToolbarRound: Boolean = binding.collapsingToolbarLayout.height + offset < binding.collapsingToolbarLayout.minimumHeight * 1.20
                   // This compares with the stored state, so the retint and the style call run
                   // once per crossing instead of on every scroll frame.
                   if (item.isRegistered != isInCollapsedToolbarRound) {
                       item.isRegistered = isInCollapsedToolbarRound
                       if (item.isRegistered) {
                           item.apply {
                               // If there is no navigation icon, the safe call skips the tint, but
                               // the style method below still runs.
                               binding.toolbar.navigationIcon?.setTint(ContextCompat.getColor(this, R.color.action_color))
                           }
                           item.applyCollapsedToolbarStyle()
                       } else {
                           item.apply {
                               binding.toolbar.navigationIcon?.setTint(ContextCompat.getColor(this, R.color.white))
                           }
                           item.applyExpandedToolbarStyle()
                       }
                   }
               }
           }
           else -> {
               // Any type other than 0 takes this branch, which has the same logic but stores its
               // state in autoSubscribeHandled.
               val item = target as EvtaRiaDetailActivity
               item.apply {
                   val isInCollapsedToolbarRound: Boolean = binding.collapsingToolbarLayout.height + offset < binding.collapsingToolbarLayout.minimumHeight * 1.20
                   if (item.autoSubscribeHandled != isInCollapsedToolbarRound) {
                       item.autoSubscribeHandled = isInCollapsedToolbarRound
                       if (item.autoSubscribeHandled) {
                           item.apply {
                               binding.toolbar.navigationIcon?.setTint(ContextCompat.getColor(this, R.color.action_color))
                           }
                           item.applyCollapsedToolbarStyle()
                       } else {
                           item.apply {
                               binding.toolbar.navigationIcon?.setTint(ContextCompat.getColor(this, R.color.white))
                           }
                           item.applyExpandedToolbarStyle()
                       }
                   }
               }
           }
       }
    }
}
