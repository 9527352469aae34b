package model.response

import kotlinx.serialization.Serializable

/**
 * An absent title decodes as "", so resolvedTitle uses defaultTitle only when title is explicitly
 * null.
 */
@Serializable
data class BlogArticleItem (
    override val id: String,
    override val context: ItemContext?,
    override val modifiedDate: Long? = 0,
    override val title: String? = "",
    val teaserText: String? = "",
    val imageUrls: TeaserImageUrls? = TeaserImageUrls.empty,
    val defaultTitle: String? = "",
    val target: SearchDataTarget? = null
) : BlogItemBase() {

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
