/*
 * Handles the outcome of login and password-change calls for OnboardingViewModel. Every path
 * clears isLoading, and failures report a string resource through onError with true as the first
 * argument.
 */
package onboard

import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.onboard.OnboardingViewModel
import com.quaranix.messenger.android.io.network.exceptions.BadRequestException
import app.logging.Logger
import retrofit2.Response
import io.reactivex.rxjava3.core.Single

internal class OnboardingLoginHandler(
    private val viewModel: OnboardingViewModel,
    private val onError: (onboarding: Boolean, stringRes: Int?) -> Unit,
    private val kind: Int,
) : (Any?) -> Any? {
    override operator fun invoke(it: Any?) : Any{
        // Kind 1 handles a login failure Throwable; any other kind maps a Response response to Single.
        return when (kind) {
            1 -> {
                it as Throwable?
                Logger.error(it!!)
                viewModel.isLoading.value = false
                // When checkBlockedError returns true, no message is shown here; any other failure
                // shows the invalid-credentials message, and a null Throwable throws at the !!
                // above.
                if (!viewModel.checkBlockedError(it!!)) {
                    onError(true, R.string.auth_login_invalid_credentials_error)
                }
                Unit
            }

            else -> {
                it as Response<*>
                viewModel.isLoading.value = false
                if (it.isSuccessful) {
                    Single.just(Unit)
                } else {
                    if (it.code() == 400) {
                        onError(true, R.string.auth_change_password_incorrect_old_password_error)
                    }
                    // Every unsuccessful response fails the returned Single, and only a 400 also
                    // shows the wrong-old-password message, so a 500 fails without a message here.
                    Single.error(BadRequestException("Bad request"))
                }
            }
        }
    }
}
