package app.formapp

/**
 * Texts shown by the form app screen.
 */
internal data class FormAppTranslationsUiModel(
    val externalLinkButtonText: String,
    val unConfiguredFormAppMessage: String,
    val formAlreadySubmittedMessage: String,
)
