package app.analytics

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.chat.model.Contact
import app.prefs.SharedPrefsStorage
import com.quaranix.beats.engage.android.R

class ContactMatcher(
    private val context: Context,
    private val storage: SharedPrefsStorage
) {
    /**
     * A blank stored user id never matches, so an empty id in the contacts cannot count as the
     * current user.
     */
    fun isCurrentUserInContacts(contacts: List<Contact>): Boolean =
        storage.userId.isNotBlank() && contacts.map { it.id }.contains(storage.userId)

    fun isCurrentUser(id: String?): Boolean =
        id != null && storage.userId.isNotBlank() && id == storage.userId

    /**
     * Falls back to light grey both for null or empty input and for strings Color.parseColor
     * rejects, such as "red-ish" or "#12".
     */
    fun parseColorOrDefault(colorString: String?): Int =
        try {
            if (TextUtils.isEmpty(colorString)) {
                ContextCompat.getColor(context, R.color.light_grey)
            } else {
                Color.parseColor(colorString)
            }
        } catch (ex: IllegalArgumentException) {
            ContextCompat.getColor(context, R.color.light_grey)
        }

    /**
     * Whether the signed-in user can't write in a chat with [contacts] (its members): the user is
     * no longer among them, or the only other member is inactive or may not receive messages.
     */
    fun isChatBoxReadOnly(contacts: List<Contact>): Boolean {
        if (!isCurrentUserInContacts(contacts)) return true
        val others = contacts.filterNot { isCurrentUser(it.id) }
        return others.size == 1 && (!others[0].active || !others[0].hasMessagingPermission)
    }
}
