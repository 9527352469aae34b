package settingsfeature

import com.quaranix.messenger.android.io.model.receive.LanguagesResponse

/** Told when the user picks a content language in the language list. */
interface LanguageSelectionListener {
    fun onLanguageSelected(language: LanguagesResponse)
}
