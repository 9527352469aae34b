package observers

import androidx.lifecycle.Observer
import app.chat.model.Contact
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity

/**
 * What the contact details screen does with the shown contact, by [kind]: 12 keeps it as the
 * screen's contact (the follow button and the menu depend on it) and rebuilds the menu.
 */
class ContactDetailsObserver(private val activity: ContactDetailsActivity, private val kind: Int) : Observer<Contact?> {

    override fun onChanged(value: Contact?) {
        when (kind) {
            12 -> {
                activity.contactProfile = value ?: Contact.EMPTY
                activity.invalidateOptionsMenu()
            }
        }
    }
}
