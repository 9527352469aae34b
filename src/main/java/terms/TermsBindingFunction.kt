/*
 * Singleton function that binds an inflated view to the terms-of-use screen binding.
 */
package terms

import android.view.View
import com.quaranix.messenger.android.databinding.ActivityTermsOfUseBinding

internal object TermsBindingFunction : Function1<View, ActivityTermsOfUseBinding> {
    override fun invoke(p0: View) = ActivityTermsOfUseBinding.bind(p0)
}
