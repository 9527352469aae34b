/*
 * Serializable timeline entry that extends GlobalSearchDataResponseBase, picks a display title,
 * and defines value equality by hand. equals, hashCode and toString all cover the same eight
 * properties and leave out the mutable summary, so changing summary never alters an item's
 * equality or hash.
 */
package model.response

import kotlinx.serialization.Serializable

/**
 * Keys missing from the input take the declared defaults (modifiedDate 0L, content and
 * defaultTitle ""), while an explicit null in the input keeps the value null.
 */
@Serializable
class TimelineItem(
    val id: String,
    val modifiedDate: Long? = 0L,
    val itemType: String,
    val content: String? = "",
    val defaultTitle: String? = "",
    val data: TimelineData2? = null,
    val author: SenderData? = null,
    val recipient: SenderData? = null,
    var summary: String? = null,
) : GlobalSearchDataResponseBase() {

    /**
     * When author and recipient share an id, the author's displayName is used; otherwise
     * defaultTitle is used, and a missing name or title yields "". If both author and recipient
     * are absent, the ids still compare equal (null == null), so the author branch is taken and
     * the result is "".
     */
    fun resolveTitle(): String {
        return when (author?.id == recipient?.id) {
            true -> author?.displayName ?: ""
            else -> defaultTitle ?: ""
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimelineItem) return false

        if (id != other.id) return false
        if (modifiedDate != other.modifiedDate) return false
        if (itemType != other.itemType) return false
        if (content != other.content) return false
        if (defaultTitle != other.defaultTitle) return false
        if (data != other.data) return false
        if (author != other.author) return false
        if (recipient != other.recipient) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // The nullable Long goes through Kotlin's Any?.hashCode(), which gives 0 for null,
        // matching the ?: 0 used for the other nullable fields.
        result = 31 * result + (modifiedDate.hashCode())
        result = 31 * result + itemType.hashCode()
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (defaultTitle?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (author?.hashCode() ?: 0)
        result = 31 * result + (recipient?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TimelineItem(id=$id, modifiedDate=$modifiedDate, itemType=$itemType, content=$content, defaultTitle=$defaultTitle, data=$data, author=$author, recipient=$recipient)"
    }
}
