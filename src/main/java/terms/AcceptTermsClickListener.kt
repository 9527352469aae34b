/*
 * Handles a click on the terms screen. Depending on the action code it goes back, or sends an
 * accept or decline request for the stored user id and app language. On success it updates stored
 * flags and posts where to navigate.
 */
package terms

import android.view.View
import androidx.lifecycle.viewModelScope
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import com.quaranix.messenger.android.feature.terms.AcceptTermsViewModel
import kotlinx.coroutines.launch
import java.io.IOException
import app.error.ErrorType
import app.analytics.getLanguage
import com.quaranix.messenger.android.feature.terms.NavigationTarget

// action: 0 goes back, 1 accepts the terms, any other value declines them
class AcceptTermsClickListener(private val activity: AcceptTermsActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> activity.onBackPressed()
            1 -> {
                val viewModel = activity.viewModel
                // Runs in the view model's scope, so the request is cancelled if that view model
                // is cleared.
                viewModel.viewModelScope.launch { acceptTerms(viewModel) }
            }
            else -> {
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch { declineTerms(viewModel) }
            }
        }
    }

    private suspend fun acceptTerms(model: AcceptTermsViewModel) {
        val response = try {
            // The language value is uppercased before it is sent.
            model.coyoApiInterface.acceptTermsOfUse(model.sharedPrefsStorage.getUserId(), getLanguage(model.resources).uppercase())
        } catch (e: IOException) {
            model.errorHandler.showError(ErrorType.SOMETHING_WENT_WRONG)
            // Only IOException is caught here, and on it the flags and navigation state stay
            // unchanged.
            return
        }
        // Any unsuccessful response shows the same generic error as a network failure and posts no
        // navigation target.
        if (response.isSuccessful) {
            val prefs = model.sharedPrefsStorage
            prefs.userAndroidFontsChanged = false
            prefs.termsAcceptanceRequired = false
            model.acceptState.postValue(NavigationTarget.TIMELINE)
        } else {
            model.errorHandler.showError(ErrorType.SOMETHING_WENT_WRONG)
        }
    }

    private suspend fun declineTerms(model: AcceptTermsViewModel) {
        val response = try {
            model.coyoApiInterface.declineTermsOfUse(model.sharedPrefsStorage.getUserId(), getLanguage(model.resources).uppercase())
        } catch (e: IOException) {
            model.errorHandler.showError(ErrorType.SOMETHING_WENT_WRONG)
            return
        }
        if (response.isSuccessful) {
            val prefs = model.sharedPrefsStorage
            // Declining signs the user out locally and clears the acceptance requirement, so
            // onboarding is shown next.
            prefs.isLoggedIn = false
            prefs.termsAcceptanceRequired = false
            model.acceptState.postValue(NavigationTarget.ONBOARDING)
        } else {
            model.errorHandler.showError(ErrorType.SOMETHING_WENT_WRONG)
        }
    }
}
