package app.base2

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import app.translations.TranslationsRepository

abstract class BaseViewModel(val translationsRepository: TranslationsRepository): ViewModel(){

    fun liveText(@StringRes resId: Int, vararg formatArgs: Any?) = translationsRepository.liveText(resId, *formatArgs)

    fun text(@StringRes resId: Int, vararg formatArgs: Any?) = translationsRepository.text(resId, *formatArgs)

    /**
     * Passes null as the second argument, which liveTextPlural does not take.
     */
    fun textPlural(@PluralsRes resId: Int, quantity: Int, vararg formatArgs: Any?) = translationsRepository.textPlural(resId, null, quantity, *formatArgs)

    fun liveTextPlural(@PluralsRes resId: Int, quantity: Int, vararg formatArgs: Any?) = translationsRepository.liveTextPlural(resId, quantity, *formatArgs)
}
