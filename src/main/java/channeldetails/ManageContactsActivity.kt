package channeldetails

import android.os.Bundle
import app.base2.BaseActivity
import app.inject.InjectableActivity
import com.quaranix.beats.engage.android.R

/**
 * A screen on which the members of a chat are managed, in the content fragment that the subclass
 * makes ([createContent]); [manageMode] tells the subclass's purpose (0: a group chat's members).
 * The chat and its current members come in the intent ("channelId", "contacts").
 */
abstract class ManageContactsActivity(val manageMode: Int) : InjectableActivity(R.layout.activity_contact_selection, 30) {

    abstract fun createContent(): BaseActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (supportFragmentManager.findFragmentById(R.id.contactsContainer) == null) {
            supportFragmentManager.beginTransaction().replace(R.id.contactsContainer, createContent()).commit()
        }
    }
}
