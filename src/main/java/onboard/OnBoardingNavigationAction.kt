/*
 * Swaps the onboarding container to a login or change-password fragment; kind 1 picks the
 * change-password form and any other value the login form.
 */
package onboard

import androidx.fragment.app.FragmentManager
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import com.quaranix.messenger.android.databinding.OnBoardingFragmentBinding

internal class OnBoardingNavigationAction(
    private val activity: OnBoardingActivity,
    private val binding: OnBoardingFragmentBinding,
    private val kind: Int,
) : () -> Unit {
    override operator fun invoke() {
        when (kind) {
            1 -> {
                val fragmentManager = activity.supportFragmentManager
                val fragment = ChangePasswordFragment()
                // Clear the whole back stack before showing the form
                for (i in 0..fragmentManager.backStackEntryCount) {
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
                fragmentManager.beginTransaction().replace(binding.container.id, fragment).commit()
            }
            else -> {
                val fragmentManager = activity.supportFragmentManager
                val fragment = LoginFragment()
                // Added to the back stack, so Back returns to the previous screen.
                fragmentManager.beginTransaction()
                    .replace(binding.container.id, fragment)
                    .addToBackStack(null)
                    .commit()
            }
        }
    }
}
