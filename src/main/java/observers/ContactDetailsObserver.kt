package observers

import androidx.lifecycle.Observer
import app.chat.model.Contact
import app.contactdetails.ContactDetailsFragment
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity

/**
 * What the contact details screen does with the shown contact, by [kind]: 12 keeps it as the
 * screen's contact (the follow button and the menu depend on it), rebuilds the menu and adds the
 * profile fields page.
 */
class ContactDetailsObserver(private val activity: ContactDetailsActivity, private val kind: Int) : Observer<Contact?> {

    override fun onChanged(value: Contact?) {
        when (kind) {
            12 -> {
                activity.contactProfile = value ?: Contact.EMPTY
                activity.invalidateOptionsMenu()
                // The profile fields page is laid out from the loaded contact's fields, so it is
                // added once the contact is there.
                if (value != null && activity.supportFragmentManager.findFragmentById(R.id.profileFields) == null) {
                    activity.supportFragmentManager.beginTransaction()
                        .add(R.id.profileFields, ContactDetailsFragment())
                        .commit()
                }
            }
        }
    }
}
