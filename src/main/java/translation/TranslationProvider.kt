package translation

import android.content.Context
import app.data.TranslationsRepository

/**
 * Gives the label of a profile field (or section) by its name: the text of the app's string
 * resource `contact_field_<name>` in the current translations where the app has one, else the
 * name itself.
 */
class TranslationProvider(
    private val context: Context,
    private val translationsRepository: TranslationsRepository,
) {
    fun translate(name: String): String {
        val resourceName = "contact_field_" + name.replace(Regex("[^A-Za-z0-9_]"), "_")
        val id = context.resources.getIdentifier(resourceName, "string", context.packageName)
        return if (id != 0) translationsRepository.getStringBlocking(id) else name
    }
}
