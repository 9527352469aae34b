package app.settings.ui

import android.content.Context
import app.data.TranslationsRepository

/**
 * The app's texts looked up by their resource name (e.g. `language_de`), in the current
 * translations.
 */
class ResourceProvider(
    private val context: Context,
    private val translationsRepository: TranslationsRepository
) {

    /**
     * The text of the string resource [name], or an empty text when the app has none of that name.
     */
    fun getString(name: String): String {
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        return if (id != 0) translationsRepository.getStringBlocking(id) else ""
    }
}
