/*
 * A function object that turns a toolbar view into its ViewHomeToolbarBinding by calling the
 * generated bind method.
 */
package app.globalsearch

import android.view.View
import com.quaranix.messenger.android.databinding.ViewHomeToolbarBinding

internal object ViewHomeToolbarBindingFunction : (View) -> ViewHomeToolbarBinding {
    override fun invoke(view: View): ViewHomeToolbarBinding {
        return ViewHomeToolbarBinding.bind(view)
    }
}
