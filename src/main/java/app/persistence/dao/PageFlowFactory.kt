package app.persistence.dao

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.messenger.android.io.persistence.data.Page.Companion.PageLocalType
import java.util.concurrent.Callable

/**
 * Reads the rows of a `page` query of [PageDaoImpl] (its columns as the page insert statement
 * writes them, converted values through the DAO's converters). [kind] 0 gives the first page or
 * null, any other kind the list of pages. The query backs an observed Flow that re-runs it, so it
 * is released only when this callable is collected.
 */
class PageFlowFactory(
    @JvmField val dao: PageDaoImpl,
    @JvmField val query: RoomSQLiteQuery,
    @JvmField val kind: Int,
) : Callable<Any?> {

    override fun call(): Any? {
        val cursor = query(dao.db, query, false, null)
        try {
            val pages = ArrayList<Page>(cursor.count)
            while (cursor.moveToNext()) pages.add(read(cursor))
            return if (kind == 0) pages.firstOrNull() else pages
        } finally {
            cursor.close()
        }
    }

    private fun read(c: Cursor): Page {
        val converters = dao.converters
        return Page(
            id = c.string("id"),
            slug = c.string("slug"),
            typeName = c.string("typeName"),
            created = c.long("created"),
            displayNameInitials = c.string("displayNameInitials"),
            displayName = c.string("displayName"),
            color = c.string("color"),
            modified = c.long("modified"),
            publishDate = c.long("publishDate"),
            name = c.string("name"),
            description = c.string("description"),
            usedLanguage = c.string("usedLanguage"),
            defaultLanguage = c.string("defaultLanguage"),
            published = c.bool("published"),
            categories = converters.toCategories(c.string("categories")),
            imageUrls = converters.toImageUrls(c.string("imageUrls")),
            visibility = c.string("visibility"),
            autoSubscribeType = c.string("autoSubscribeType"),
            userSubscriptionsCount = c.long("userSubscriptionsCount"),
            pageIsPublic = c.bool("pageIsPublic") ?: false,
            appNavigation = converters.toAppNavigation(c.string("appNavigation")),
            topApps = converters.toTopApps(c.string("topApps")),
            subscribed = c.bool("subscribed") ?: false,
            autoSubscribe = c.bool("autoSubscribe") ?: false,
            adminIds = app.prefs.Converters.toStringList(c.string("adminIds")),
            permissions = converters.toPermissions(c.string("permissions")),
            localType = c.string("localType")?.let { PageLocalType.valueOf(it) } ?: PageLocalType.ALL,
        )
    }

    protected fun finalize() {
        query.release()
    }
}
