/*
 * Exposes FragmentHomeNotificationsBinding2.bind as a function value that turns an inflated view
 * into its binding.
 */
package app.notifications

import android.view.View
import com.quaranix.messenger.android.databinding.FragmentHomeNotificationsBinding2

data object BindingFunction:(View)->FragmentHomeNotificationsBinding2 {
    override fun invoke(p1: View): FragmentHomeNotificationsBinding2 {
        return FragmentHomeNotificationsBinding2.bind(p1)
    }
}
