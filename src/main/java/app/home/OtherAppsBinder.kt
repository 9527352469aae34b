/*
 * Usable as a (View) -> binding function, binding an inflated view via the aliased binding.
 */
package app.home

import android.view.View
import com.quaranix.messenger.android.databinding.ActivityHomePageBinding as ActivityOtherAppsBinding

object OtherAppsBinder : (View) -> ActivityOtherAppsBinding {
    override fun invoke(v: View) = ActivityOtherAppsBinding.bind(v)
}
