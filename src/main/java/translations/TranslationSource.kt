package translations

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.TranslationsRepository
import app.data.TranslationsRepositoryImpl

/**
 * The server's texts by translation key (e.g. "USER.EMAIL", "MODULE.PROFILE.GROUP.CONTACT"), as
 * the tenant's custom translations hold them.
 */
class TranslationSource(private val repository: TranslationsRepository) {

    /** The stored text of [key], or null when the tenant has none. */
    fun find(key: String): String? =
        (repository as? TranslationsRepositoryImpl)?.translations?.findByKey(key)?.customTranslation

    /** The text of [key], or the key itself when there is none. */
    fun translate(key: String): String = find(key) ?: key

    private val lookup: Map<String, String> = object : AbstractMap<String, String>() {
        override val entries: Set<Map.Entry<String, String>> get() = emptySet()
        override fun containsKey(key: String): Boolean = find(key) != null
        override fun get(key: String): String? = find(key)
    }

    /** All texts as a map looked up by key (a missing key gives null). */
    val translations: LiveData<Map<String, String>> = MutableLiveData(lookup)
}
