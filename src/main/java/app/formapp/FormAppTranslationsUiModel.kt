/*
 * Holds the three display strings that the form app screen shows.
 */
package app.formapp

data class FormAppTranslationsUiModel(
    val externalLinkButtonText: String,
    val unConfiguredFormAppMessage: String,
    val formAlreadySubmittedMessage: String,
)
