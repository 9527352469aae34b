/*
 * Binds an inflated view to ViewDetailScreenToolbarBinding as a function from View to binding.
 */
package channel.groupname

import android.view.View
import com.quaranix.messenger.android.databinding.ViewDetailScreenToolbarBinding

object ToolbarBindingFunction : Function1<View, ViewDetailScreenToolbarBinding> {
    override fun invoke(view: View) = ViewDetailScreenToolbarBinding.bind(view)
}
