/*
 * Gives view models short calls for localized text from the translations repository: one-shot
 * lookups (text, textPlural) and observed ones (liveText, liveTextPlural), each passing the
 * resource id and format arguments through unchanged.
 */
package app.base2

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import app.data.TranslationsRepository

abstract class BaseViewModel(val translationsRepository: TranslationsRepository): ViewModel(){

    fun liveText(@StringRes resId: Int, vararg formatArgs: Any?) = translationsRepository.observeString(resId, *formatArgs)

    fun text(@StringRes resId: Int, vararg formatArgs: Any?) = translationsRepository.getStringBlocking(resId, *formatArgs)

    /**
     * Passes null as the second argument, next to the quantity.
     */
    fun textPlural(@PluralsRes resId: Int, quantity: Int, vararg formatArgs: Any?) = translationsRepository.getPluralOrCount(resId, null, quantity, *formatArgs)

    fun liveTextPlural(@PluralsRes resId: Int, quantity: Int, vararg formatArgs: Any?) = translationsRepository.observePlural(resId, quantity, *formatArgs)
}
