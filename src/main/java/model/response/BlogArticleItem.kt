package model.response

import kotlinx.serialization.Serializable

/**
 * An absent title decodes as "", so resolvedTitle uses defaultTitle only when title is explicitly
 * null.
 */
@Serializable
data class BlogArticleItem (
    val id: String,
    val context: ItemContext?,
    val modifiedDate: Long? = 0,
    val title: String? = "",
    val teaserText: String? = "",
    val imageUrls: TeaserImageUrls? = TeaserImageUrls.empty,
    val defaultTitle: String? = "",
    val target: SearchDataTarget? = null
) : GlobalSearchDataResponseBase() {

    /**
     * Used by [BlogArticleItemSerializer]: bit i of [seen1] is set when element i was read, and an
     * element that was not read keeps its default. id and context are required. safeTitle,
     * senderId, appId and senderType are always derived from title, defaultTitle and target, so
     * their read values are not kept.
     */
    @Suppress("UNUSED_PARAMETER")
    internal constructor(
        seen1: Int,
        id: String?,
        context: ItemContext?,
        modifiedDate: Long?,
        title: String?,
        teaserText: String?,
        imageUrls: TeaserImageUrls?,
        defaultTitle: String?,
        target: SearchDataTarget?,
        safeTitle: String?,
        senderId: String?,
        appId: String?,
        senderType: String?,
    ) : this(
        id = if ((seen1 and 0x3) == 0x3) id!! else missingElements(seen1, 0x3, BlogArticleItemSerializer.descriptor),
        context = context,
        modifiedDate = if ((seen1 and 0x4) != 0) modifiedDate else 0,
        title = if ((seen1 and 0x8) != 0) title else "",
        teaserText = if ((seen1 and 0x10) != 0) teaserText else "",
        imageUrls = if ((seen1 and 0x20) != 0) imageUrls else TeaserImageUrls.empty,
        defaultTitle = if ((seen1 and 0x40) != 0) defaultTitle else "",
        target = if ((seen1 and 0x80) != 0) target else null,
    )

    // Abgeleitete Werte aus title/defaultTitle und target.params
    val resolvedTitle: String = title ?: defaultTitle ?: ""
    /**
     * Empty when target, its params or the key is absent, so these values are never null.
     */
    val senderId: String = target?.params?.get("senderId") ?: ""
    val appId: String = target?.params?.get("appId") ?: ""
    val senderType: String = target?.params?.get("senderType") ?: ""

    companion object
}
