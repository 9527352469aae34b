/*
 * Binds an inflated view to the login layout's generated binding, as a function object.
 */
package onboard

import android.view.View
import com.quaranix.messenger.android.databinding.FragmentOnBoardingLoginBinding

object LoginBindingFunction: (View) -> FragmentOnBoardingLoginBinding {
    override fun invoke(p1: View) = FragmentOnBoardingLoginBinding.bind(p1)
}
