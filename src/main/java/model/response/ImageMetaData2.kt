/*
 * Holds an optional image width, height and orientation, each defaulting to null.
 */
package model.response

import kotlinx.serialization.Serializable

@Serializable
data class ImageMetaData2(
    val width: Int? = null,
    val height: Int? = null,
    val orientation: Int? = null
)
