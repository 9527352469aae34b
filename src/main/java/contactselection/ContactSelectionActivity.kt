package contactselection

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.inject.InjectableActivity
import com.quaranix.beats.engage.android.R

/**
 * A screen on which the user picks contacts, in the list fragment that the subclass makes
 * ([createContactsFragment]); [selectionMode] tells the subclass's purpose (1: the members of a
 * new group chat).
 */
abstract class ContactSelectionActivity(val selectionMode: Int) : InjectableActivity(R.layout.activity_contact_selection, 30) {

    /** The contact list shown on this screen, made once and kept across re-creations. */
    lateinit var contactsFragment: Fragment

    abstract fun createContactsFragment(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val shown = supportFragmentManager.findFragmentById(R.id.contactsContainer) as? Fragment
        contactsFragment = shown ?: createContactsFragment().also { fragment ->
            supportFragmentManager.beginTransaction().replace(R.id.contactsContainer, fragment).commit()
        }
    }
}
