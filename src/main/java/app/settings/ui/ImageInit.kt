/*
 * Turns loosely typed search hit maps into typed rows. toSearchItems resolves each hit's type
 * through typeOf, drops hits outside the requested type, and passes the rest to toSearchItem,
 * which reads the fields that type needs. Every lookup goes through the private text and time
 * helpers, which treat a value of the wrong type, or a blank string, as missing.
 */
package app.settings.ui

import app.model.SearchBlogArticleEntity
import app.model.SearchEventEntity
import app.model.SearchFileEntity
import app.model.SearchItem
import app.model.SearchSenderEntity
import app.model.SearchTimelinePostEntity
import app.model.SearchType
import app.model.SearchUserEntity
import app.model.SearchWikiArticleEntity

/**
 * Turns the hits of the server's REST search (each in its item's own shape, with a "typeName"
 * such as "user", "page", "workspace", "event", "timeline-item", "blog-article", "wiki-article"
 * or "file") into the rows of the global search.
 */
object ImageInit {

    /**
     * The rows of [hits]; with [type] other than EVERYTHING only the hits of that type. Hits of an
     * unknown type, or without an id, give no row.
     */
    fun toSearchItems(hits: List<Map<String, Any?>>, type: SearchType): List<SearchItem> =
        hits.mapNotNull { hit ->
            val hitType = typeOf(hit) ?: return@mapNotNull null
            // For example, with type USER a hit whose "typeName" is "page" is dropped here, while
            // with EVERYTHING it is kept.
            if (type != SearchType.EVERYTHING && hitType != type) null else toSearchItem(hit, hitType)
        }

    /** The search type of a hit, from its "typeName" (null when unknown). */
    fun typeOf(hit: Map<String, Any?>): SearchType? {
        // Hyphens become underscores before the comparison, so the server's "typeName" is matched
        // in the form of the enum keys.
        val name = (hit["typeName"] as? String)?.replace('-', '_') ?: return null
        // EVERYTHING is skipped, so no hit can resolve to it; a name that matches no key gives
        // null, and the hit is dropped.
        return SearchType.entries.firstOrNull { it != SearchType.EVERYTHING && it.key == name }
    }

    /** The row of one [hit] of [type] (null without an id). */
    fun toSearchItem(hit: Map<String, Any?>, type: SearchType): SearchItem? {
        // A blank id counts as missing, because text() turns it into null.
        val id = hit.text("id") ?: return null
        // For example, with no displayName, a name of "  " and a title of "Q3 plan", the result is
        // "Q3 plan"; with none of the three it is "".
        val displayName = hit.text("displayName") ?: hit.text("name") ?: hit.text("title").orEmpty()
        // For example, "anna" gives "AN"; an empty displayName gives "".
        val initials = hit.text("displayNameInitials") ?: displayName.take(2).uppercase()
        // A nested imageUrls.avatar string is taken as it is, even when blank, and only when it is
        // missing does the top-level "avatar" apply.
        val avatar = (hit["imageUrls"] as? Map<*, *>)?.get("avatar") as? String ?: hit.text("avatar").orEmpty()
        return when (type) {
            SearchType.USER -> SearchUserEntity(
                id = id,
                displayName = displayName,
                department = hit.text("department").orEmpty(),
                jobTitle = hit.text("jobTitle").orEmpty(),
                avatarUrl = avatar,
                displayNameInitials = initials,
                color = hit.text("color").orEmpty()
            )
            // Pages and communities share one entity type, told apart by senderType; the slug is
            // preferred to the id, and a member count of 12.0 becomes 12.
            SearchType.PAGE, SearchType.COMMUNITY -> SearchSenderEntity(
                name = displayName,
                avatarUrl = avatar,
                displayNameInitials = initials,
                senderType = type.key,
                idOrSlug = hit.text("slug") ?: id,
                isPublic = hit["public"] as? Boolean,
                membersCount = (hit["memberCount"] as? Number ?: hit["userSubscriptionsCount"] as? Number)?.toInt()
            )
            SearchType.EVENT -> SearchEventEntity(
                name = displayName,
                avatarUrl = avatar,
                displayNameInitials = initials,
                senderType = type.key,
                idOrSlug = hit.text("slug") ?: id,
                time = hit.text("startDate").orEmpty()
            )
            // modified uses "modified", then "created", then 0; the text comes from data.message
            // before the top-level "message".
            SearchType.TIMELINE_POST -> SearchTimelinePostEntity(
                id = id,
                sender = null,
                displayName = (hit["author"] as? Map<*, *>)?.get("displayName") as? String ?: displayName,
                modified = hit.time("modified") ?: hit.time("created") ?: 0L,
                text = (hit["data"] as? Map<*, *>)?.get("message") as? String ?: hit.text("message").orEmpty()
            )
            // The title is read from "title" first, even when displayName came from "displayName"
            // or "name".
            SearchType.BLOG_ARTICLE -> SearchBlogArticleEntity(
                title = hit.text("title") ?: displayName,
                senderName = hit.text("senderName").orEmpty(),
                modified = hit.time("modified") ?: 0L,
                senderId = hit.text("senderId").orEmpty(),
                appId = hit.text("appId").orEmpty(),
                id = id,
                imageUrl = hit.text("teaserImageUrl")
            )
            SearchType.WIKI_ARTICLE -> SearchWikiArticleEntity(
                title = hit.text("title") ?: displayName,
                senderName = hit.text("senderName").orEmpty(),
                modified = hit.time("modified") ?: 0L,
                senderId = hit.text("senderId").orEmpty(),
                appId = hit.text("appId").orEmpty(),
                id = id
            )
            SearchType.FILE -> SearchFileEntity(
                id = id,
                parentId = hit.text("parentId").orEmpty(),
                senderId = hit.text("senderId").orEmpty(),
                title = displayName,
                senderName = hit.text("authorName").orEmpty(),
                modified = hit.time("modified") ?: 0L
            )
            // toSearchItems never gets here, because typeOf never returns EVERYTHING; a direct
            // caller gets null.
            SearchType.EVERYTHING -> null
        }
    }

    /**
     * Only non-blank strings count, so a numeric id or a "   " value is treated as absent.
     */
    private fun Map<String, Any?>.text(key: String): String? = (this[key] as? String)?.takeIf { it.isNotBlank() }

    /**
     * Any numeric type is accepted and truncated, so 1.5 becomes 1; a value sent as a string gives
     * null.
     */
    private fun Map<String, Any?>.time(key: String): Long? = (this[key] as? Number)?.toLong()
}
