package onboard

import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.onboard.OnboardingViewModel
import com.quaranix.messenger.android.io.network.exceptions.BadRequestException
import app.logging.Logger
import retrofit2.Response as u0_2
import io.reactivex.rxjava3.core.Single as p_2

internal class OnboardingLoginHandler(
    private val viewModel: OnboardingViewModel,
    private val onError: (onboarding: Boolean, stringRes: Int?) -> Unit,
    private val kind: Int,
) : (Any?) -> Any? {
    override operator fun invoke(it: Any?) : Any{
        // Kind 1 handles a login failure Throwable; any other kind maps a u0_2 response to p_2.
        return when (kind) {
            1 -> {
                // The cast allows null, but the force-unwrap below throws if no throwable arrives.
                it as Throwable?
                Logger.error(it!!)
                viewModel.isLoading.value = false
                // The credentials message shows only when the view model did not already handle
                // the error.
                if (!viewModel.checkBlockedError(it!!)) {
                    onError(true, R.string.auth_login_invalid_credentials_error)
                }
                Unit
            }

            else -> {
                it as u0_2<*>
                viewModel.isLoading.value = false
                if (it.isSuccessful) {
                    p_2.just(Unit)
                } else {
                    // Only a 400 shows the wrong-old-password message; every failure still yields
                    // a BadRequestException.
                    if (it.code() == 400) {
                        onError(true, R.string.auth_change_password_incorrect_old_password_error)
                    }
                    p_2.error(BadRequestException("Bad request"))
                }
            }
        }
    }
}
