/*
 * Holds one page search hit: an id, a name for each language code, and an optional title,
 * initials, image URLs and visibility. localize picks the title to display from these.
 */
package model.response

import java.util.Locale
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

@Serializable
data class PageItem(
    val id: String,
    val name: Map<String, String>,
    val defaultTitle: String? = "",
    val initials: String? = "",
    val imageUrls: ImageUrls2? = ImageUrls2.EMPTY,
    val visibility: String? = null
) : GlobalSearchDataResponseBase() {

    /**
     * Used by [PageItemSerializer]: bit i of [seen1] is set when element i was read, and an
     * element that was not read keeps its default. id and name are required.
     */
    @Suppress("UNCHECKED_CAST")
    internal constructor(
        seen1: Int,
        id: String?,
        name: Map<String, String?>?,
        defaultTitle: String?,
        initials: String?,
        imageUrls: ImageUrls2?,
        visibility: String?,
    ) : this(
        id = if ((seen1 and 0x3) == 0x3) id!! else missingElements(seen1, 0x3, PageItemSerializer.descriptor),
        name = name as Map<String, String>,
        defaultTitle = if ((seen1 and 0x4) != 0) defaultTitle else "",
        initials = if ((seen1 and 0x8) != 0) initials else "",
        imageUrls = if ((seen1 and 0x10) != 0) imageUrls else ImageUrls2.EMPTY,
        visibility = if ((seen1 and 0x20) != 0) visibility else null,
    )

    /**
     * Looks up name by the lowercased language code, then by the lowercased fallback, then uses
     * defaultTitle, then "". Keys are compared exactly as stored, so only lowercase keys can
     * match. For example, with name {"de": "Start"}, localize("DE", "en") gives "Start", while
     * localize("fr", "en") with a null defaultTitle gives "".
     */
    fun localize(languageCode: String, fallbackLanguage: String): String {
        return name[languageCode.lowercase(Locale.ROOT)]
            ?: name[fallbackLanguage.lowercase(Locale.ROOT)]
            ?: defaultTitle
            ?: ""
    }

    companion object {
        /** Child serializers by element index, for [PageItemSerializer]. */
        internal val serializers = childSerializerTable(
            String.serializer(),
            MapSerializer(String.serializer(), String.serializer()),
            String.serializer(),
            String.serializer(),
            ImageUrlsSerializer,
            String.serializer(),
        )
    }
}
