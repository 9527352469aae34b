package model.response

import kotlinx.serialization.Serializable

/**
 * Equality and hashing use both URLs, so two instances with the same pair count as equal.
 */
@Serializable
class TeaserImageUrls(
    val teaserImageWide: String? = null,
    var teaserImage: String? = null
) {
    /**
     * Used by [TeaserImageUrlsSerializer]: bit i of [seen1] is set when element i was read, and an
     * element that was not read keeps its default.
     */
    internal constructor(seen1: Int, teaserImageWide: String?, teaserImage: String?) : this(
        teaserImageWide = if ((seen1 and 0x1) != 0) teaserImageWide else null,
        teaserImage = if ((seen1 and 0x2) != 0) teaserImage else null,
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TeaserImageUrls) return false

        if (teaserImageWide != other.teaserImageWide) return false
        if (teaserImage != other.teaserImage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = teaserImageWide?.hashCode() ?: 0
        // The usual 31-multiplier combination, with 0 standing in for a null URL.
        result = 31 * result + (teaserImage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TeaserImageUrls(teaserImageWide=$teaserImageWide, teaserImage=$teaserImage)"
    }

    companion object {
        /**
         * A shared instance with both URLs null; teaserImage is var, so a change to it is visible
         * everywhere empty is used.
         */
        val empty = TeaserImageUrls()
    }
}
