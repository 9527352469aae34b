/*
 * Turns one server widget's loosely typed settings map into the app's WidgetSettings classes, with
 * one branch for each ArticleConstants kind. Every value is read with a safe cast, so a key that
 * is missing or of the wrong JSON type gives null or a default, not an exception. Apart from kinds
 * with no branch, only the POLL, PLUGIN, USERPROFILE, BLOG and SUGGESTEDBLOGARTICLES branches
 * return null, when a required value is absent. Lists of nested objects are read through maps,
 * which drops elements that are not objects. Style classes become enum constants through
 * enumOfClass and calloutType.
 */
package app.widget.model

import app.chat.model.ArticleConstants
import com.quaranix.messenger.android.io.model.receive.AppIdResponse
import com.quaranix.messenger.android.io.model.receive.PollWidgetOptionResponse
import com.quaranix.messenger.android.io.model.receive.WidgetAppResponse
import com.quaranix.messenger.android.io.model.receive.WidgetMediaAlbumResponse
import com.quaranix.messenger.android.io.model.receive.WidgetMediaFileResponse
import com.quaranix.messenger.android.io.persistence.data.Bookmark
import com.quaranix.messenger.android.io.persistence.data.ButtonType
import com.quaranix.messenger.android.io.persistence.data.CalloutAlertType
import com.quaranix.messenger.android.io.persistence.data.TeaserSlide
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import java.util.Locale

/**
 * The stored settings of a widget of [type] from the settings the server sends in its widget
 * layout, under the server's names (those of the widget responses in io.model.receive:
 * `_hideMobile`, `html_content`, `_url`, `_button.btnClass` "btn-primary", `md_text`,
 * `callout.alertClass` "alert-warning", `_image`, `_media`, `_entryPointId`, ...). Null for a kind
 * read here by no name of its own, or when a value the kind needs is missing.
 */
fun widgetSettingsFromServer(type: ArticleConstants, settings: Map<*, *>): WidgetSettings? {
    // A missing or non-Boolean flag counts as false, so the widget is shown on mobile.
    val hideMobile = settings["_hideMobile"] as? Boolean ?: false
    return when (type) {
        ArticleConstants.RTE -> WidgetSettings.RTEWidgetSettings(hideMobile, settings.string("html_content"))
        ArticleConstants.HEADLINE -> WidgetSettings.HeadlineWidgetSettings(hideMobile, settings.string("text"))
        ArticleConstants.TEXT -> WidgetSettings.TextWidgetSettings(hideMobile, settings.string("md_text"))
        ArticleConstants.DIVIDER -> WidgetSettings.DividerWidgetSettings(hideMobile, settings.string("text"))
        // btnClass sits in a nested "_button" object. string accepts a null map, so if the object
        // is missing, enumOfClass gets null and returns BTN_DEFAULT.
        ArticleConstants.BUTTON -> WidgetSettings.ButtonWidgetSettings(
            hideMobile,
            settings.string("text"),
            settings.string("_url"),
            enumOfClass((settings["_button"] as? Map<*, *>).string("btnClass"), ButtonType.BTN_DEFAULT),
        )
        // calloutType maps "alert-danger" to ALERT_ERROR. A missing callout object or an unmatched
        // class falls back to ALERT_INFO.
        ArticleConstants.CALLOUT -> WidgetSettings.CalloutWidgetSettings(
            hideMobile,
            settings.string("md_text"),
            calloutType((settings["callout"] as? Map<*, *>).string("alertClass")),
        )
        // Unlike the other kinds, CodeWidgetSettings takes hideMobile last, after the three
        // content strings.
        ArticleConstants.CODE -> WidgetSettings.CodeWidgetSettings(
            settings.string("js_content"),
            settings.string("css_content"),
            settings.string("html_content"),
            hideMobile,
        )
        // let runs even when "_image" is missing, so both ids become null and the widget is still
        // kept. Width and height are read from the outer settings, and any JSON number, integer or
        // not, becomes a Float.
        ArticleConstants.IMAGE -> (settings["_image"] as? Map<*, *>).let { image ->
            WidgetSettings.ImageWidgetSettings(
                hideMobile,
                image.string("senderId"),
                image.string("id"),
                (settings["width"] as? Number)?.toFloat(),
                (settings["height"] as? Number)?.toFloat(),
                settings.string("_url"),
            )
        }
        ArticleConstants.VIDEO -> WidgetSettings.VideoWidgetSettings(
            hideMobile, settings.string("_url"), settings.string("title"), settings.string("description")
        )
        // toInt truncates a fractional height, so 300.7 becomes 300.
        ArticleConstants.IFRAME -> WidgetSettings.IFrameWidgetSettings(
            hideMobile, settings.string("_url"), (settings["height"] as? Number)?.toInt()
        )
        // Without "format" or "autoPlayDelay" the defaults are "16:9" and 0.0. Slides that are not
        // objects are skipped, but a slide object missing its url, image or headline is kept with
        // those fields null.
        ArticleConstants.TEASER -> WidgetSettings.TeaserWidgetSettings(
            hideMobile,
            settings.string("format") ?: "16:9",
            (settings["imageHeight"] as? Number)?.toInt(),
            (settings["autoPlayDelay"] as? Number)?.toDouble() ?: 0.0,
            settings.maps("slides").map { TeaserSlide(it.string("_url"), it.string("_image"), it.string("headline")) },
        )
        // Bookmarks without a string url are dropped, and a missing title stays null.
        ArticleConstants.BOOKMARKING -> WidgetSettings.BookmarkingWidgetSettings(
            hideMobile,
            settings.string("title"),
            settings.maps("bookmarks").mapNotNull { bookmark ->
                bookmark.string("url")?.let { Bookmark(it, bookmark.string("title")) }
            },
        )
        // A file without a string id is dropped by the early return@mapNotNull, and a missing
        // senderId becomes the empty string.
        ArticleConstants.DOWNLOADS -> WidgetSettings.DownloadsWidgetSettings(
            hideMobile,
            settings.string("title"),
            settings.maps("_files").mapNotNull { file ->
                WidgetAppResponse(file.string("id") ?: return@mapNotNull null, file.string("name"), file.string("title"), file.string("senderId").orEmpty())
            },
        )
        ArticleConstants.MEDIA -> {
            // A missing album still gives an album response, with null title, description and
            // location.
            val album = settings["album"] as? Map<*, *>
            WidgetSettings.MediaWidgetSettings(
                hideMobile,
                WidgetMediaAlbumResponse(album.string("title"), album.string("description"), album.string("location")),
                settings.maps("_media").mapNotNull { file ->
                    val id = file.string("id") ?: return@mapNotNull null
                    // Other missing strings become empty, preview defaults to false and
                    // sortOrderId to 0. Such files therefore sort before any file with a positive
                    // order in MediaWidgetViewHolder.
                    WidgetMediaFileResponse(
                        file.string("name").orEmpty(),
                        id,
                        file.string("senderId").orEmpty(),
                        file.string("contentType").orEmpty(),
                        file.string("description"),
                        file["preview"] as? Boolean ?: false,
                        (file["sortOrderId"] as? Number)?.toInt() ?: 0,
                    )
                },
            )
        }
        ArticleConstants.POLL -> {
            // Without a question string the function returns no settings. The frozen, showResults
            // and anonymous flags stay null when absent and do not default to false.
            val question = settings.string("question") ?: return null
            WidgetSettings.PollWidgetSettings(
                hideMobile,
                settings["frozen"] as? Boolean,
                settings["showResults"] as? Boolean,
                settings["anonymous"] as? Boolean,
                question,
                settings.string("description"),
                (settings["maxAnswers"] as? Number)?.toInt(),
                (settings["nextOptionId"] as? Number)?.toInt(),
                settings.maps("options").mapNotNull { option ->
                    val id = (option["id"] as? Number)?.toInt() ?: return@mapNotNull null
                    // A missing answer becomes the empty string. Options were kept above only if
                    // their id is a JSON number, so an id sent as the string "2" drops that
                    // option.
                    PollWidgetOptionResponse(id, option.string("answer").orEmpty())
                },
            )
        }
        ArticleConstants.PLUGIN -> {
            // Both ids are required; if either is missing, the whole function returns null, not
            // just this branch.
            val entryPointId = settings.string("_entryPointId") ?: return null
            val srcId = settings.string("_srcId") ?: return null
            // A missing or non-map "_data" becomes an empty map.
            @Suppress("UNCHECKED_CAST")
            WidgetSettings.PluginWidgetSettings(hideMobile, entryPointId, srcId, (settings["_data"] as? Map<String, Any?>).orEmpty())
        }
        ArticleConstants.USERPROFILE -> {
            // "_selectedUser" must be a string, and "_showInfo" defaults to false.
            val user = settings.string("_selectedUser") ?: return null
            WidgetSettings.UserProfileWidgetSettings(hideMobile, user, settings["_showInfo"] as? Boolean ?: false)
        }
        // A missing articleCount returns null from the function while the arguments are still
        // being built. sourceSelection defaults to "ALL", and hashtagLabels keeps only string
        // elements but stays null when the key is absent.
        ArticleConstants.BLOG -> WidgetSettings.LatestBlogArticleWidgetSettings(
            hideMobile,
            settings.maps("_app").mapNotNull { app -> app.string("id")?.let { AppIdResponse(it) } },
            (settings["articleCount"] as? Number)?.toInt() ?: return null,
            settings["showTeaserImage"] as? Boolean ?: false,
            settings.string("sourceSelection") ?: "ALL",
            settings["onlySubscribed"] as? Boolean,
            settings["onlyAutoSubscribed"] as? Boolean,
            settings["showTeaserText"] as? Boolean ?: false,
            settings.string("title"),
            (settings["hashtagLabels"] as? List<*>)?.filterIsInstance<String>(),
        )
        // articleCount is required here as it is for BLOG, while layout and title may be null.
        ArticleConstants.SUGGESTEDBLOGARTICLES -> WidgetSettings.RecommendedArticleWidgetSettings(
            hideMobile,
            (settings["articleCount"] as? Number)?.toInt() ?: return null,
            settings["showTeaserText"] as? Boolean ?: false,
            settings["showTeaserImage"] as? Boolean ?: false,
            settings.string("layout"),
            settings.string("title"),
        )
        // Wiki and blog article widgets read the same "_articleId" key, and a missing id stays
        // null.
        ArticleConstants.WIKIARTICLE -> WidgetSettings.WikiArticleWidgetSettings(hideMobile, settings.string("_articleId"))
        ArticleConstants.BLOGARTICLE -> WidgetSettings.BlogArticleWidgetSettings(hideMobile, settings.string("_articleId"))
        else -> null
    }
}

/**
 * Works on a null receiver: a null map, a missing key or a non-string value all give null, so
 * nested objects can be read without null checks.
 */
private fun Map<*, *>?.string(name: String): String? = this?.get(name) as? String

/**
 * A value that is not a list gives an empty list, and elements that are not objects are dropped;
 * for example, [{...}, 3, null] gives one map.
 */
private fun Map<*, *>.maps(name: String): List<Map<*, *>> = (this[name] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>()

/** The constant of [T] named by a style class such as "btn-primary" (BTN_PRIMARY); [default] for others. */
private inline fun <reified T : Enum<T>> enumOfClass(styleClass: String?, default: T): T {
    // For example, "btn-primary" becomes BTN_PRIMARY. Locale.US keeps the upper-casing the same
    // whatever the device's locale.
    val name = styleClass?.uppercase(Locale.US)?.replace('-', '_') ?: return default
    // When T has no constant with that name, the default is returned.
    return enumValues<T>().firstOrNull { it.name == name } ?: default
}

/** The alert style of a callout's class: "alert-success", "alert-info", "alert-warning", "alert-danger" (or "-error"). */
private fun calloutType(alertClass: String?): CalloutAlertType =
    if (alertClass?.lowercase(Locale.US) == "alert-danger") CalloutAlertType.ALERT_ERROR
    else enumOfClass(alertClass, CalloutAlertType.ALERT_INFO)
