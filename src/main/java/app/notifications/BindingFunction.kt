package app.notifications

import android.view.View
import databinding.FragmentHomeNotificationsBinding

/**
 * Stateless, so a single instance can serve as the binder for every fragment instance.
 */
data object BindingFunction:(View)->FragmentHomeNotificationsBinding {
    override fun invoke(p1: View): FragmentHomeNotificationsBinding {
        return FragmentHomeNotificationsBinding.bind(p1)
    }
}
