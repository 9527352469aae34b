/*
 * Value key pairing an ImageVector with an int of configuration flags, so the same vector under
 * different flags forms distinct keys. Equality and hash both use the two fields.
 */
package imagecache

import androidx.compose.ui.graphics.vector.ImageVector

class ImageVectorCacheKey(
    @JvmField val imageVector: ImageVector,
    @JvmField val configFlags: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageVectorCacheKey) return false
        if (imageVector != other.imageVector) return false
        return configFlags == other.configFlags
    }

    override fun hashCode(): Int {
        var result = imageVector.hashCode()
        result = 31 * result + configFlags
        return result
    }
    override fun toString(): String {
        return "ImageVectorEntry(imageVector=$imageVector, configFlags=$configFlags)"
    }
}
