/*
 * Sets the toolbar's top margin to the top system-window inset and stores that inset in
 * activity.avatarSize. The same inset shortens the expanded title's top margin. The insets are
 * then consumed.
 */
package app.contactdetails

import android.graphics.Insets
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import com.quaranix.messenger.android.databinding.ActivityContactDetailsBinding as ContactDetailsBinding
import app.analytics.dp as dpToPx
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity

class WindowInsetsListener(private val binding: ContactDetailsBinding, private val activity: ContactDetailsActivity) : View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        activity.avatarSize = insets.systemWindowInsetTop
        // The title margin is 189.dpToPx minus the inset. For example, with 189.dpToPx at 378 and
        // an inset of 63, the margin is 315.
        binding.collapsingToolbarLayout.setExpandedTitleMarginTop(189.dpToPx - activity.avatarSize)

        val params = binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = activity.avatarSize
        binding.toolbar.layoutParams = params

        // the insets are consumed here
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Below Q, zeroed insets are returned through replaceSystemWindowInsets. From Q on,
            // WindowInsets.Builder gives the same zeroed result.
            insets.replaceSystemWindowInsets(0, 0, 0, 0)
        } else {
            WindowInsets.Builder(insets).setSystemWindowInsets(Insets.NONE).build()
        }
    }

}
