@file:JvmName("CommunityQueries")

package app.persistence.dao

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetDataSource
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * The queries of the `communities` table that CommunityRepository needs beyond [CommunityDao]'s
 * own: writing the communities of a list, reading one community by id or slug (once, as LiveData
 * or as a Flow, through [CommunityLoader]), reading a list page, and changing the user's
 * membership. A community is stored once per list it was loaded for (key id and localType).
 */

private val communityTables = arrayOf("communities")

private const val INSERT_COMMUNITY =
    "INSERT OR REPLACE INTO `communities` (`id`,`slug`,`typeName`,`created`,`displayNameInitials`," +
        "`displayName`,`color`,`modified`,`publishDate`,`name`,`description`,`usedLanguage`," +
        "`defaultLanguage`,`published`,`categories`,`imageUrls`,`visibility`,`membershipStatus`," +
        "`communityIsPublic`,`appNavigation`,`topApps`,`subscribed`,`memberCount`,`permissions`," +
        "`localType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

private const val SELECT_BY_ID_OR_SLUG =
    "SELECT * FROM `communities` WHERE `id` = ? OR `slug` = ? LIMIT 1"

/** The query for one community by [idOrSlug] (matched against id and slug). */
private fun communityQuery(idOrSlug: String): RoomSQLiteQuery =
    RoomSQLiteQuery.acquire(SELECT_BY_ID_OR_SLUG, 2).apply {
        bindString(1, idOrSlug)
        bindString(2, idOrSlug)
    }

private fun CommunityDao.insertRow(community: Community) {
    database.execute(
        INSERT_COMMUNITY,
        community.id,
        community.slug,
        community.typeName,
        community.created,
        community.displayNameInitials,
        community.displayName,
        community.color,
        community.modified,
        community.publishDate,
        community.name,
        community.description,
        community.usedLanguage,
        community.defaultLanguage,
        community.published,
        converters.categoriesToString(community.categories),
        converters.imageUrlsToString(community.imageUrls),
        community.visibility,
        community.membershipStatus?.name,
        community.communityIsPublic,
        converters.appNavigationToString(community.appNavigation),
        converters.topAppsToString(community.topApps),
        community.subscribed,
        community.memberCount,
        converters.permissionsToString(community.permissions),
        community.localType?.name,
    )
}

private fun CommunityDao.read(c: Cursor): Community = Community(
    c.string("id"),
    c.string("slug"),
    c.string("typeName"),
    c.long("created"),
    c.string("displayNameInitials"),
    c.string("displayName"),
    c.string("color"),
    c.long("modified"),
    c.long("publishDate"),
    c.string("name"),
    c.string("description"),
    c.string("usedLanguage"),
    c.string("defaultLanguage"),
    c.bool("published"),
    converters.toCategories(c.string("categories")),
    converters.toImageUrls(c.string("imageUrls")),
    c.string("visibility"),
    app.prefs.Converters.toMembershipStatus(c.string("membershipStatus")),
    c.bool("communityIsPublic") ?: false,
    converters.toAppNavigation(c.string("appNavigation")),
    converters.toTopApps(c.string("topApps")),
    c.bool("subscribed") ?: false,
    c.int("memberCount") ?: 0,
    converters.toPermissions(c.string("permissions")),
    app.prefs.Converters.toCommunityLocalType(c.string("localType")),
)

/** Stores [communities] (each under its own localType), replacing rows with the same key. */
fun CommunityDao.insertAll(communities: List<Community>) {
    database.inTransaction { communities.forEach { insertRow(it) } }
}

/**
 * Replaces the stored list [localType] by [communities] (the first page of a refresh), in one
 * transaction so observers never see the list empty in between.
 */
fun CommunityDao.replaceList(localType: CommunityLocalType, communities: List<Community>) {
    database.inTransaction {
        database.execute("DELETE FROM `communities` WHERE `localType` = ?", localType.name)
        communities.forEach { insertRow(it) }
    }
}

/** The stored community whose id or slug is [idOrSlug], or null. */
fun CommunityDao.findCommunity(idOrSlug: String): Community? =
    CommunityLoader(this, communityQuery(idOrSlug), 2).readCommunity()

/**
 * The stored community whose id or slug is [idOrSlug] as LiveData, read again after every change
 * of the communities table; its value is null while no such community is stored.
 */
@Suppress("UNCHECKED_CAST")
fun CommunityDao.communityLiveData(idOrSlug: String): LiveData<Community> =
    database.invalidationTracker.createLiveData(
        communityTables, false, CommunityLoader(this, communityQuery(idOrSlug), 0) as Callable<Community?>,
    )

/** The same as a Flow: null while no such community is stored. */
@Suppress("UNCHECKED_CAST")
fun CommunityDao.communityFlow(idOrSlug: String): Flow<Community?> =
    createFlow(database, communityTables, CommunityLoader(this, communityQuery(idOrSlug), 1) as Callable<Community?>)

/**
 * One page ([limit] rows from [offset]) of the stored list [localType], by name; with [statuses]
 * only communities whose membership is one of them.
 */
fun CommunityDao.communitiesOf(
    localType: CommunityLocalType,
    statuses: List<MembershipStatus>?,
    limit: Int,
    offset: Int,
): List<Community> {
    val statusFilter = statuses?.let { " AND `membershipStatus` IN (${placeholders(it.size)})" } ?: ""
    val args = ArrayList<Any?>()
    args.add(localType.name)
    statuses?.forEach { args.add(it.name) }
    args.add(limit)
    args.add(offset)
    return database.queryList(
        "SELECT * FROM `communities` WHERE `localType` = ?$statusFilter ORDER BY `name` COLLATE NOCASE LIMIT ? OFFSET ?",
        args.toTypedArray(),
    ) { read(it) }
}

/** Sets the user's membership in community [id] in every list it is stored in. */
fun CommunityDao.updateMembership(id: String, status: MembershipStatus?, memberCount: Int) =
    database.execute(
        "UPDATE `communities` SET `membershipStatus` = ?, `memberCount` = ? WHERE `id` = ?",
        status?.name, memberCount, id,
    )

/** Removes community [id] from list [localType]. */
fun CommunityDao.deleteFromList(id: String, localType: CommunityLocalType) =
    database.execute(
        "DELETE FROM `communities` WHERE `id` = ? AND `localType` = ?", id, localType.name,
    )

/**
 * The stored list [localType] as a paged source (by name), invalidated by every change of the
 * communities table.
 */
fun CommunityDao.getCommunitiesByType(localType: CommunityLocalType): DataSource.Factory<Int, Community> =
    pagedCommunities(
        "SELECT * FROM `communities` WHERE `localType` = ? ORDER BY `name` COLLATE NOCASE",
        arrayOf(localType.name),
    )

/** The same for the communities of list [localType] where the user's membership is [status]. */
fun CommunityDao.getCommunitiesByTypeAndStatus(
    localType: CommunityLocalType,
    status: MembershipStatus,
): DataSource.Factory<Int, Community> = pagedCommunities(
    "SELECT * FROM `communities` WHERE `localType` = ? AND `membershipStatus` = ? ORDER BY `name` COLLATE NOCASE",
    arrayOf(localType.name, status.name),
)

private fun CommunityDao.pagedCommunities(sql: String, args: Array<String>): DataSource.Factory<Int, Community> {
    val dao = this
    return object : DataSource.Factory<Int, Community>() {
        override fun create(): DataSource<Int, Community> {
            val query = RoomSQLiteQuery.acquire(sql, args.size)
            args.forEachIndexed { i, arg -> query.bindString(i + 1, arg) }
            return object : LimitOffsetDataSource<Community>(dao.database, query, false, *communityTables) {
                override fun convertRows(cursor: Cursor): List<Community> {
                    val rows = ArrayList<Community>(cursor.count)
                    while (cursor.moveToNext()) rows.add(dao.read(cursor))
                    return rows
                }
            }
        }
    }
}
