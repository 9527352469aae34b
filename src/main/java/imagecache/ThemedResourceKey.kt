/*
 * Value key for a resource id under a given theme. Two keys match only when the themes are equal
 * by their equals and the ids match, and the hash combines the same two fields.
 */
package imagecache

import android.content.res.Resources

class ThemedResourceKey(
    @JvmField val resId: Int,
    @JvmField val theme: Resources.Theme
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThemedResourceKey) return false
        if (theme != other.theme) return false
        return resId == other.resId
    }

    override fun hashCode(): Int {
        var result = theme.hashCode()
        result = 31 * result + resId
        return result
    }

    override fun toString(): String {
        return "Key(theme=$theme, id=$resId)"
    }
}
