/*
 * Binds an inflated view to ActivityGroupNameBinding as a function from View to binding.
 */
package channel.groupname

import android.view.View
import com.quaranix.messenger.android.databinding.ActivityGroupNameBinding

object GroupNameBindingFunction : Function1<View, ActivityGroupNameBinding> {
    override fun invoke(view: View) = ActivityGroupNameBinding.bind(view)
}
