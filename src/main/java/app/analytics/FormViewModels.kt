package app.analytics

import app.data.TranslationsRepository
import app.session.DialogButton

/**
 * A form of four texts, each given by its rule, that emits its state once all are translated.
 */
fun createFormViewModel(
    upperRequired: DialogButton,
    lowerRequired: DialogButton,
    digitsRequired: DialogButton,
    specialRequired: DialogButton,
    translationsRepository: TranslationsRepository
): FormViewModel = FormViewModel(upperRequired, lowerRequired, digitsRequired, specialRequired, translationsRepository)
