/*
 * A function object that turns an inflated root view into its ActivityGlobalSearchBinding by
 * calling the generated bind method.
 */
package app.globalsearch

import android.view.View
import com.quaranix.messenger.android.databinding.ActivityGlobalSearchBinding

internal object GlobalSearchActivityBindingFunction : (View) -> ActivityGlobalSearchBinding {
    override fun invoke(view: View): ActivityGlobalSearchBinding {
        return ActivityGlobalSearchBinding.bind(view)
    }
}
