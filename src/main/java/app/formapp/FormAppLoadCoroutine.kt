/*
 * Fills the view model's form state with a fixed set of English form app strings, replacing
 * whatever state was there before.
 */
package app.formapp

import com.quaranix.messenger.android.feature.apps.form.FormAppViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class FormAppLoadCoroutine(private val viewModel: FormAppViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The lambda ignores the previous value and always returns the same model, so calling this
        // more than once leaves the state unchanged.
        viewModel._formState.update {
            FormAppTranslationsUiModel(
                externalLinkButtonText = "Open in browser for more actions",
                unConfiguredFormAppMessage = "This app is not configured yet. \nCheck again later ",
                formAlreadySubmittedMessage = "Form already submitted.",
            )
        }
    }
}
