package app.settings.ui

import com.quaranix.messenger.android.io.model.receive.LanguagesResponse

/**
 * Receives the taps on a row of the content language list.
 */
interface LanguageClickListener {

    /**
     * Makes [language] the user's content language.
     */
    fun updateUserLanguage(language: LanguagesResponse)
}
