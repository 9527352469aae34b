/*
 * Switches the contact details header between expanded and collapsed looks as the app bar scrolls.
 * Each offset is turned into a collapsed flag, and work happens only when it differs from the flag
 * stored on the activity, which then gets the new icon tint, status bar style, menu item colours
 * and title together.
 */
package app.contactdetails

import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityContactDetailsBinding
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import com.google.android.material.appbar.AppBarLayout

class ContactDetailsOffsetListener(
    private val binding: ActivityContactDetailsBinding,
    private val activity: ContactDetailsActivity
) : AppBarLayout.OnOffsetChangedListener {
    /**
     * Example: a height of 600 and a minimum of 150 give a threshold of 180, so the state flips
     * once the offset drops below -420.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // The toolbar counts as collapsed once its visible height drops below 120% of its minimum height
        val canEdit = verticalOffset + binding.collapsingToolbarLayout.height < binding.collapsingToolbarLayout.minimumHeight * 1.2
        if (canEdit != activity.canEdit) {
            activity.canEdit = canEdit
            if (canEdit) {
                binding.toolbar.navigationIcon?.setTint(activity.getColor(R.color.action_color))
                activity.setLightStatusBar()
                activity.observeMenuItem(R.color.action_color, activity.saveMenuItem)
                activity.observeMenuItem(R.color.action_color, activity.reportMenuItem)
                binding.collapsingToolbarLayout.title = activity.contactProfile.displayName

            } else {
                binding.toolbar.navigationIcon?.setTint(activity.getColor(R.color.white))
                activity.clearLightStatusBar()
                activity.observeMenuItem(R.color.white, activity.saveMenuItem)
                activity.observeMenuItem(R.color.white, activity.reportMenuItem)
                // The expanded state hides the title by setting it to a single space.
                binding.collapsingToolbarLayout.title = " "
            }
        }
    }
}
