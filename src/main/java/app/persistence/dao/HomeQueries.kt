@file:JvmName("HomeQueries")

package app.persistence.dao

import android.database.Cursor
import app.chat.model.ArticleConstants
import app.chat.model.WidgetEntity
import app.prefs.Converters
import com.quaranix.messenger.android.io.model.receive.HomepageResponse
import com.quaranix.messenger.android.io.model.receive.LaunchpadCategoryResponse
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings

/**
 * The queries of the home shell on the memory database: the homepages the user may open, the
 * widgets placed on a homepage or article, the poll answers of a poll widget and the launchpad
 * categories.
 */

private val converters = Converters()

/**
 * The settings class stored for each widget kind; kinds missing here have no stored settings and
 * are not kept in the `widget` table (its settings column is NOT NULL).
 */
val WIDGET_SETTINGS_CLASSES: Map<ArticleConstants, Class<out WidgetSettings>> = mapOf(
    ArticleConstants.BLOG to WidgetSettings.LatestBlogArticleWidgetSettings::class.java,
    ArticleConstants.SUGGESTEDBLOGARTICLES to WidgetSettings.RecommendedArticleWidgetSettings::class.java,
    ArticleConstants.WIKIARTICLE to WidgetSettings.WikiArticleWidgetSettings::class.java,
    ArticleConstants.BLOGARTICLE to WidgetSettings.BlogArticleWidgetSettings::class.java,
    ArticleConstants.WIKI to WidgetSettings.LatestWikiArticlesWidgetSettings::class.java,
    ArticleConstants.LATESTFILES to WidgetSettings.LatestFilesWidgetSettings::class.java,
    ArticleConstants.DOWNLOADS to WidgetSettings.DownloadsWidgetSettings::class.java,
    ArticleConstants.TEASER to WidgetSettings.TeaserWidgetSettings::class.java,
    ArticleConstants.BOOKMARKING to WidgetSettings.BookmarkingWidgetSettings::class.java,
    ArticleConstants.VIDEO to WidgetSettings.VideoWidgetSettings::class.java,
    ArticleConstants.TEXT to WidgetSettings.TextWidgetSettings::class.java,
    ArticleConstants.DIVIDER to WidgetSettings.DividerWidgetSettings::class.java,
    ArticleConstants.CALLOUT to WidgetSettings.CalloutWidgetSettings::class.java,
    ArticleConstants.BUTTON to WidgetSettings.ButtonWidgetSettings::class.java,
    ArticleConstants.USERPROFILE to WidgetSettings.UserProfileWidgetSettings::class.java,
    ArticleConstants.SINGLEFILE to WidgetSettings.SingleFileWidgetSettings::class.java,
    ArticleConstants.MEDIA to WidgetSettings.MediaWidgetSettings::class.java,
    ArticleConstants.IMAGE to WidgetSettings.ImageWidgetSettings::class.java,
    ArticleConstants.RTE to WidgetSettings.RTEWidgetSettings::class.java,
    ArticleConstants.PLUGIN to WidgetSettings.PluginWidgetSettings::class.java,
    ArticleConstants.CODE to WidgetSettings.CodeWidgetSettings::class.java,
    ArticleConstants.POLL to WidgetSettings.PollWidgetSettings::class.java,
    ArticleConstants.HEADLINE to WidgetSettings.HeadlineWidgetSettings::class.java,
    ArticleConstants.IFRAME to WidgetSettings.IFrameWidgetSettings::class.java,
)

/** Parses a widget's settings JSON as the settings class of [type]; null for kinds without one. */
fun widgetSettingsFromJson(type: ArticleConstants?, json: String?): WidgetSettings? {
    val kind = type?.let { WIDGET_SETTINGS_CLASSES[it] } ?: return null
    return converters.toSettings(json, kind)
}

private fun readWidget(c: Cursor): WidgetEntity {
    val type = c.string("type")?.let { name -> ArticleConstants.values().firstOrNull { it.name == name } }
    return WidgetEntity(
        c.string("id")!!,
        c.string("parentId"),
        c.string("parentType"),
        type,
        c.string("key"),
        c.string("slot"),
        c.int("priority") ?: 0,
        widgetSettingsFromJson(type, c.string("settings")),
        c.int("revisionNumber"),
    )
}

// --- homepages ---

/** Every stored homepage, in the order the server listed them. */
fun CoyoMemoryDatabase.getAllHomepages(): List<HomepageResponse> =
    queryList("SELECT id, name FROM homepage ORDER BY rowid", emptyArray()) {
        HomepageResponse(it.string("id")!!, it.string("name"))
    }

/** Replaces the stored homepages by [homepages] in one transaction. */
fun CoyoMemoryDatabase.replaceHomepages(homepages: List<HomepageResponse>) {
    inTransaction {
        openHelper.writableDatabase.execSQL("DELETE FROM homepage")
        homepages.forEach { homepage ->
            openHelper.writableDatabase.execSQL(
                "INSERT OR REPLACE INTO homepage (id, name) VALUES (?, ?)",
                arrayOf<Any?>(homepage.id, homepage.name),
            )
        }
    }
}

// --- widgets ---

/** The widgets placed on parent [parentId] of [parentType], by slot and priority. */
fun CoyoMemoryDatabase.getWidgets(parentType: String, parentId: String): List<WidgetEntity> =
    queryList(
        "SELECT * FROM widget WHERE parentType = ? AND parentId = ? ORDER BY slot, priority",
        arrayOf(parentType, parentId),
        ::readWidget,
    )

/** The stored widget with id [widgetId], or null. */
fun CoyoMemoryDatabase.getWidget(widgetId: String): WidgetEntity? =
    queryFirst("SELECT * FROM widget WHERE id = ?", arrayOf(widgetId), ::readWidget)

/** Deletes the widgets of parent [parentId] of [parentType]; returns how many were removed. */
fun CoyoMemoryDatabase.deleteWidgets(parentType: String, parentId: String): Int =
    execute("DELETE FROM widget WHERE parentType = ? AND parentId = ?", parentType, parentId)

// --- poll answers of poll widgets ---

/** Marks option [optionId] of poll widget [widgetId] as (un)selected and adjusts its vote count. */
fun CoyoMemoryDatabase.setPollAnswerSelected(widgetId: String, optionId: String, selected: Boolean, voteId: String?): Int =
    execute(
        "UPDATE poll_answer SET selected = ?, voteId = ?, voteCount = MAX(0, IFNULL(voteCount, 0) + ?) " +
            "WHERE widgetId = ? AND optionId = ? AND IFNULL(selected, 0) != ?",
        selected, voteId, if (selected) 1 else -1, widgetId, optionId, selected,
    )

// --- launchpad ---

/** Replaces the stored launchpad categories (id and name) by [categories]. */
fun CoyoMemoryDatabase.replaceLaunchpadCategories(categories: List<LaunchpadCategoryResponse>) {
    inTransaction {
        openHelper.writableDatabase.execSQL("DELETE FROM launchpad_category")
        categories.filter { it.id != null }.forEach { category ->
            openHelper.writableDatabase.execSQL(
                "INSERT OR REPLACE INTO launchpad_category (id, name) VALUES (?, ?)",
                arrayOf<Any?>(category.id, category.name),
            )
        }
    }
}

/** The stored launchpad categories (without links), in the order they were stored. */
fun CoyoMemoryDatabase.getLaunchpadCategories(): List<LaunchpadCategoryResponse> =
    queryList("SELECT id, name FROM launchpad_category ORDER BY rowid", emptyArray()) {
        LaunchpadCategoryResponse(it.string("id"), it.string("name"))
    }
