package model.response

import java.util.Locale
import kotlinx.serialization.Serializable

@Serializable
data class PageItem(
    override val id: String,
    val name: Map<String, String>,
    val defaultTitle: String? = "",
    val initials: String? = "",
    val imageUrls: ImageUrls2? = ImageUrls2.EMPTY,
    val visibility: String? = null
) : BlogItemBase() {

    /**
     * Lookup order is the exact language, then the fallback language, then defaultTitle, then "".
     * Both codes are lowercased with Locale.ROOT, so map keys must be lowercase to match.
     */
    fun localize(languageCode: String, fallbackLanguage: String): String {
        return name[languageCode.lowercase(Locale.ROOT)]
            ?: name[fallbackLanguage.lowercase(Locale.ROOT)]
            ?: defaultTitle
            ?: ""
    }
}
