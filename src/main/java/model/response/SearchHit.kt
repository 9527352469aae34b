/*
 * Wraps one typed search result with its extensions and sets a summary on timeline items when the
 * hit is built.
 */
package model.response

import kotlinx.serialization.Serializable

@Serializable
data class SearchHit<T : GlobalSearchDataResponseBase>(
    val id: String,
    val type: String,
    val data: T,
    val extensions: Extensions?
) {
    init {
        // Takes the first excerpt whose fieldName is postMessage and joins its hits with spaces,
        // so ["a","b"] gives "a b". A missing extensions, excerpt or hits list gives null.
        if (data is TimelineItem) {
            data.summary =
                extensions?.searchHitExcerpts?.find { it.fieldName == "postMessage" }?.hits?.joinToString(" ")
        }
    }
}
