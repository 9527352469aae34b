/*
 * A function object that binds an existing view to the home feeds binding.
 */
package app.blog

import android.view.View
import com.quaranix.messenger.android.databinding.FragmentHomeFeedsBinding

object FeedsBindingFactory : (View) -> FragmentHomeFeedsBinding {
    override fun invoke(p1: View): FragmentHomeFeedsBinding = FragmentHomeFeedsBinding.bind(p1)
}
