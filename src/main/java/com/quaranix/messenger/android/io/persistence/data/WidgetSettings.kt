package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.model.receive.AppIdResponse
import com.quaranix.messenger.android.io.model.receive.PollWidgetOptionResponse
import com.quaranix.messenger.android.io.model.receive.WidgetAppResponse
import com.quaranix.messenger.android.io.model.receive.WidgetMediaAlbumResponse
import com.quaranix.messenger.android.io.model.receive.WidgetMediaFileResponse
import com.squareup.moshi.JsonClass

/**
 * Settings of one widget, one subclass per widget kind. Every kind can be hidden on mobile; each
 * subclass is read and written by its own WidgetSettings_<Name>JsonAdapter.
 */
@Keep
sealed class WidgetSettings {
    abstract val hideMobile: Boolean

    /** A single blog article, referenced by id. */
    @JsonClass(generateAdapter = true)
    data class BlogArticleWidgetSettings(
        override val hideMobile: Boolean = false,
        val articleId: String?
    ) : WidgetSettings()

    /** A titled list of links. */
    @JsonClass(generateAdapter = true)
    data class BookmarkingWidgetSettings(
        override val hideMobile: Boolean = false,
        val title: String?,
        val bookmarks: List<Bookmark>
    ) : WidgetSettings()

    /** A link button; buttonType picks its colour scheme. */
    @JsonClass(generateAdapter = true)
    data class ButtonWidgetSettings(
        override val hideMobile: Boolean,
        val text: String?,
        val url: String?,
        val buttonType: ButtonType
    ) : WidgetSettings()

    /** A highlighted text box; calloutScreen picks its alert style. */
    @JsonClass(generateAdapter = true)
    data class CalloutWidgetSettings(
        override val hideMobile: Boolean,
        val text: String?,
        val calloutScreen: CalloutAlertType
    ) : WidgetSettings()

    /** Custom HTML with its own script and style sheet. */
    @JsonClass(generateAdapter = true)
    data class CodeWidgetSettings(
        val jsContent: String?,
        val cssContent: String?,
        val htmlContent: String?,
        override val hideMobile: Boolean
    ) : WidgetSettings()

    /** A headline: one line of text. */
    data class HeadlineWidgetSettings(
        override val hideMobile: Boolean = false,
        val text: String?
    ) : WidgetSettings()

    /** Another web page embedded at [url], [height] dp high when given. */
    data class IFrameWidgetSettings(
        override val hideMobile: Boolean = false,
        val url: String?,
        val height: Int?
    ) : WidgetSettings()

    /** A titled list of files to download ([items]: each file's id, name and sender). */
    data class DownloadsWidgetSettings(
        override val hideMobile: Boolean = false,
        val title: String?,
        val items: List<WidgetAppResponse>?
    ) : WidgetSettings()

    /** A horizontal rule with an optional label. */
    @JsonClass(generateAdapter = true)
    data class DividerWidgetSettings(
        override val hideMobile: Boolean = false,
        val text: String?
    ) : WidgetSettings()

    /** The newest blog articles from the chosen apps or hashtags. */
    @JsonClass(generateAdapter = true)
    data class LatestBlogArticleWidgetSettings(
        override val hideMobile: Boolean = false,
        val apps: List<AppIdResponse>?,
        val articleCount: Int,
        val showTeaserImage: Boolean,
        val sourceSelection: String,
        val onlySubscribed: Boolean?,
        val onlyAutoSubscribed: Boolean?,
        val showTeaserText: Boolean,
        val title: String?,
        val hashtagLabels: List<String>?
    ) : WidgetSettings() {
        val showThumbnails get() = showTeaserImage
        val showAuthors get() = showTeaserText
    }

    /** The newest files of one app. */
    @JsonClass(generateAdapter = true)
    data class LatestFilesWidgetSettings(
        override val hideMobile: Boolean = false,
        val app: WidgetAppResponse?,
        val filesCount: Int,
        val title: String?
    ) : WidgetSettings()

    /** The newest wiki articles of one app. */
    @JsonClass(generateAdapter = true)
    data class LatestWikiArticlesWidgetSettings(
        override val hideMobile: Boolean = false,
        val appId: String?,
        val senderId: String?,
        val title: String?,
        val articleCount: Int?
    ) : WidgetSettings()

    /**
     * An image: the file ([documentId] of sender [senderId]), its size as shown and the link a tap
     * opens.
     */
    @JsonClass(generateAdapter = true)
    data class ImageWidgetSettings(
        override val hideMobile: Boolean = false,
        val senderId: String?,
        val documentId: String?,
        val width: Float?,
        val height: Float?,
        val link: String?
    ) : WidgetSettings()

    /** A media album and its files. */
    @JsonClass(generateAdapter = true)
    data class MediaWidgetSettings(
        override val hideMobile: Boolean,
        val album: WidgetMediaAlbumResponse,
        val media: List<WidgetMediaFileResponse>
    ) : WidgetSettings()

    /** A plugin entry point with its free-form configuration. */
    @JsonClass(generateAdapter = true)
    data class PluginWidgetSettings(
        override val hideMobile: Boolean,
        val entryPointId: String,
        val srcId: String,
        val data: Map<String, Any?>
    ) : WidgetSettings()

    /** A poll: its question, answer options and voting rules. */
    @JsonClass(generateAdapter = true)
    data class PollWidgetSettings(
        override val hideMobile: Boolean,
        val frozen: Boolean?,
        val showResults: Boolean?,
        val anonymous: Boolean?,
        val question: String,
        val description: String?,
        val maxAnswers: Int?,
        val nextOptionId: Int?,
        val options: List<PollWidgetOptionResponse>
    ) : WidgetSettings()

    /**
     * Rich text. contentTranslation holds a translation once one was fetched, and
     * isTranslationDisplayed tells whether it is shown instead of htmlContent.
     */
    @JsonClass(generateAdapter = true)
    data class RTEWidgetSettings(
        override val hideMobile: Boolean,
        val htmlContent: String?,
        val contentTranslation: String? = null,
        val isTranslationDisplayed: Boolean = false
    ) : WidgetSettings()

    /** Blog articles the server recommends to the user. */
    @JsonClass(generateAdapter = true)
    data class RecommendedArticleWidgetSettings(
        override val hideMobile: Boolean = false,
        val articleCount: Int,
        val showTeaserText: Boolean,
        val showTeaserImage: Boolean,
        val layout: String?,
        val title: String?
    ) : WidgetSettings() {
        val showImages get() = showTeaserImage
        val showDescription get() = showTeaserText
    }

    /** One file, with switches for the parts shown beside it. */
    @JsonClass(generateAdapter = true)
    data class SingleFileWidgetSettings(
        override val hideMobile: Boolean,
        val hideDate: Boolean,
        val hideSender: Boolean,
        val hidePreview: Boolean,
        val hideDownload: Boolean,
        val fileId: String,
        val senderId: String,
        val title: String?
    ) : WidgetSettings()

    /** A slide show of teasers; autoPlayDelay is in seconds. */
    @JsonClass(generateAdapter = true)
    data class TeaserWidgetSettings(
        override val hideMobile: Boolean = false,
        val format: String,
        val imageHeight: Int?,
        val autoPlayDelay: Double,
        val slides: List<TeaserSlide>
    ) : WidgetSettings()

    /** Plain text. */
    @JsonClass(generateAdapter = true)
    data class TextWidgetSettings(
        override val hideMobile: Boolean = false,
        val text: String?
    ) : WidgetSettings()

    /** One user's profile card. */
    @JsonClass(generateAdapter = true)
    data class UserProfileWidgetSettings(
        override val hideMobile: Boolean,
        val selectedUser: String,
        val showInfo: Boolean
    ) : WidgetSettings()

    /** An embedded video. */
    @JsonClass(generateAdapter = true)
    data class VideoWidgetSettings(
        override val hideMobile: Boolean = false,
        val url: String?,
        val title: String?,
        val description: String?
    ) : WidgetSettings()

    /** A greeting, optionally over the user's cover image. */
    @JsonClass(generateAdapter = true)
    data class WelcomeWidgetSettings(
        override val hideMobile: Boolean = false,
        val welcomeText: String?,
        val showCoverImage: Boolean
    ) : WidgetSettings()

    /** A single wiki article, referenced by id. */
    @JsonClass(generateAdapter = true)
    data class WikiArticleWidgetSettings(
        override val hideMobile: Boolean = false,
        val articleId: String?
    ) : WidgetSettings()
}
