package model.response

import kotlinx.serialization.Serializable

@Serializable
data class WikiArticleItem
(   override val id: String,
    val modifiedDate: Long? = 0,
    override val context: ItemContext?,
    val title: String? = "",
    val defaultTitle: String? = "",
    val textContent: String? = "",
    override val target : SearchDataTarget? = null)
    : BlogItemBase()
{
    // Falls back through title, textContent and defaultTitle, taking the first non-null; an empty
    // title still wins over textContent.
    override val displayTitle: String = title ?: textContent ?: defaultTitle ?: ""
    // Missing target, params or key all give an empty string.
    val senderId: String = target?.params?.getOrElse("senderId") { "" } ?: ""
    val appId: String = target?.params?.getOrElse("appId") { "" } ?: ""
    val senderType: String = target?.params?.getOrElse("senderType") { "" } ?: ""
}
