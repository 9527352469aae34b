package app.chat

import app.chat.model.Contact
import app.persistence.dao.ContactDao
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import androidx.room.RoomDatabase

/**
 * The contacts of the persistent database as the contact sync writes them.
 */
class ContactRepository(database: CoyoDatabase) {

    val contactDao: ContactDao = database.contactDao()

    private val roomDatabase: RoomDatabase = database

    /**
     * Stores the contacts of [contacts] in one transaction and returns them as [SavedContacts].
     * With [onlyExisting], only contacts already stored are updated and new ones are left out.
     * Otherwise, on the [initialSync] the contacts are inserted in bulk (a contact already stored,
     * e.g. as a channel member, keeps its row), and on later syncs each one replaces its row.
     */
    fun saveContacts(
        contacts: List<ContactResponse>,
        onlyExisting: Boolean,
        initialSync: Boolean
    ): SavedContacts {
        val rows: List<Contact> = contacts.map { it.toContact() }
        roomDatabase.runInTransaction {
            when {
                onlyExisting -> contactDao.updateAll(ArrayList(rows))
                initialSync -> contactDao.insertAll(rows)
                else -> rows.forEach { contactDao.upsert(it) }
            }
        }
        return SavedContacts(contacts)
    }

    /** The contacts one [saveContacts] call stored, as the server sent them. */
    data class SavedContacts(val contacts: List<ContactResponse>?)
}
