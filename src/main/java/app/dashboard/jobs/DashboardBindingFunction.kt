/*
 * Wraps FragmentDashboardBinding.bind as a View-to-binding function for the fragment's binding
 * delegate.
 */
package app.dashboard.jobs

import android.view.View
import com.quaranix.messenger.android.databinding.FragmentDashboardBinding

object DashboardBindingFunction : (View) -> FragmentDashboardBinding {
    override fun invoke(p1: View) = FragmentDashboardBinding.bind(p1)
}
