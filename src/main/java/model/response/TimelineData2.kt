package model.response

import kotlinx.serialization.Serializable

@Serializable
data class TimelineData2(
    val message: String? = null,
    val content: String? = null
) {
    /**
     * Used by [TimelineData2Serializer]: bit i of [seen1] is set when element i was read, and an
     * element that was not read keeps its default.
     */
    internal constructor(seen1: Int, message: String?, content: String?) : this(
        message = if ((seen1 and 0x1) != 0) message else null,
        content = if ((seen1 and 0x2) != 0) content else null,
    )

    /**
     * The text prints the name without the trailing 2, matching AttachmentResponse2's toString
     * style.
     */
    override fun toString(): String = "TimelineData(message=$message, content=$content)"
}
