/*
 * Exposes ViewDetailScreenToolbarBinding.bind as a function value that turns an already inflated
 * toolbar view into its binding.
 */
package fileDetails

import android.view.View
import com.quaranix.messenger.android.databinding.ViewDetailScreenToolbarBinding

object ToolbarBindingFactory: (View) -> ViewDetailScreenToolbarBinding {
    override fun invoke(view: View): ViewDetailScreenToolbarBinding = ViewDetailScreenToolbarBinding.bind(view)
}
