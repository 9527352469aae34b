package model.response

import kotlinx.serialization.Serializable

@Serializable
data class TimelineData2(
    val message: String? = null,
    val content: String? = null
) {
    /**
     * The text prints the name without the trailing 2, matching AttachmentResponse2's toString
     * style.
     */
    override fun toString(): String = "TimelineData(message=$message, content=$content)"
}
