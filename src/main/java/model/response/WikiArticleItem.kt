package model.response

import kotlinx.serialization.Serializable

@Serializable
data class WikiArticleItem
(   val id: String,
    val modifiedDate: Long? = 0,
    val context: ItemContext?,
    val title: String? = "",
    val defaultTitle: String? = "",
    val textContent: String? = "",
    val target : SearchDataTarget? = null)
    : GlobalSearchDataResponseBase()
{
    /**
     * Used by [WikiArticleItemSerializer]: bit i of [seen1] is set when element i was read, and an
     * element that was not read keeps its default. id and context are required. displayTitle,
     * senderId, appId and senderType are always derived from the other fields, so their read
     * values are not kept.
     */
    @Suppress("UNUSED_PARAMETER")
    internal constructor(
        seen1: Int,
        id: String?,
        modifiedDate: Long?,
        context: ItemContext?,
        title: String?,
        defaultTitle: String?,
        textContent: String?,
        target: SearchDataTarget?,
        displayTitle: String?,
        senderId: String?,
        appId: String?,
        senderType: String?,
    ) : this(
        id = if ((seen1 and 0x5) == 0x5) id!! else missingElements(seen1, 0x5, WikiArticleItemSerializer.instance.descriptor),
        modifiedDate = if ((seen1 and 0x2) != 0) modifiedDate else 0,
        context = context,
        title = if ((seen1 and 0x8) != 0) title else "",
        defaultTitle = if ((seen1 and 0x10) != 0) defaultTitle else "",
        textContent = if ((seen1 and 0x20) != 0) textContent else "",
        target = if ((seen1 and 0x40) != 0) target else null,
    )

    // Falls back through title, textContent and defaultTitle, taking the first non-null; an empty
    // title still wins over textContent.
    val displayTitle: String = title ?: textContent ?: defaultTitle ?: ""
    // Missing target, params or key all give an empty string.
    val senderId: String = target?.params?.getOrElse("senderId") { "" } ?: ""
    val appId: String = target?.params?.getOrElse("appId") { "" } ?: ""
    val senderType: String = target?.params?.getOrElse("senderType") { "" } ?: ""
}
