/*
 * Maps a slug to a RecipientType by upper-casing the slug and looking up the constant with that
 * name.
 */
package app.chat.model

import com.quaranix.messenger.android.io.persistence.data.RecipientType
import java.util.Locale

object RecipientTypes {
    fun fromSlug(slug: String): RecipientType {
        return try {
            // Locale.ROOT keeps upper-casing the same on every device locale. An unknown name
            // makes valueOf throw, and the catch returns NOT_SUPPORTED instead.
            RecipientType.valueOf(slug.uppercase(Locale.ROOT))
        } catch (ignored: Exception) {
            RecipientType.NOT_SUPPORTED
        }

    }
}
