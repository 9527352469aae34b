package app.chat

import app.chat.model.Contact
import app.persistence.dao.ContactDao
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import androidx.room.RoomDatabase
import androidx.lifecycle.LiveData
import app.error.ErrorHandler
import app.persistence.dao.ContactDao2
import app.persistence.dao.observeActiveContact
import app.persistence.dao.updateMessagingPermission
import mappers.toNewColleague
import app.prefs.SharedPrefsStorage
import app.storage.SharedPreferencesHolder
import app.storage.SyncMarker
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.send.ReportItemRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * The contacts of the persistent database as the contact sync writes them, and as the screens
 * read them (one by id or slug, several by id, observed), refreshed from and reported to the
 * server through [contactApi]; a sync's stored contacts move the contact sync marker. The component
 * builds it with the preferences too, which these members do not need.
 */
class ContactRepository(
    database: CoyoDatabase,
    @Suppress("UNUSED_PARAMETER") sharedPrefsStorage: SharedPrefsStorage,
    private val syncMarkerDaoFactory: SharedPreferencesHolder,
    /** The server API of the users (e.g. fetchContact). */
    val contactApi: CoyoApiInterface,
    private val errorHandler: ErrorHandler,
) {

    val contactDao: ContactDao = database.contactDao()

    private val roomDatabase: RoomDatabase = database

    /** Reads of the contact table. */
    private val contactReader = ContactDao2(database)

    /** The colleagues who joined lately, as the contact list's new colleagues row shows them. */
    private val newColleaguesDao = database.newColleaguesDao()

    /** The stored contact with [id], or null. */
    fun findById(id: String): Contact? = contactReader.getById(id)

    /** The stored contacts with the [ids], in their order; ids with no stored contact are left out. */
    fun load(ids: List<String>): List<Contact> = ids.mapNotNull { contactReader.getById(it) }

    /**
     * The active contact whose id or slug is [contactId], again after every change of the contact
     * table; null while none is stored.
     */
    fun observeContact(contactId: String): LiveData<Contact?> =
        contactReader.observeActiveContact(contactId)

    /**
     * Loads user [contactId] (id or slug) from the server (GET api/users/{userId}) and stores it,
     * replacing its row; observers of the contact see the new row. A failure goes to the error
     * handler, and the stored contact stays as it was.
     */
    suspend fun refreshContact(contactId: String) {
        try {
            val contact = contactApi.fetchContact(contactId)?.toContact() ?: return
            withContext(Dispatchers.IO) {
                contactDao.upsert(contact)
                contactDao.updateMessagingPermission(contact.id, contact.hasMessagingPermission)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            errorHandler.handle(e)
        }
    }

    /** Sends [request] (POST api/reports); fails with the HTTP error when the server refuses. */
    suspend fun reportItem(request: ReportItemRequest) {
        val response = contactApi.reportItem(request)
        if (!response.isSuccessful) throw HttpException(response)
    }

    /**
     * Stores the contacts of [contacts] in one transaction and returns them as [SavedContacts].
     * With [onlyExisting], only contacts already stored are updated and new ones are left out.
     * Otherwise, on the [initialSync] the contacts are inserted in bulk (a contact already stored,
     * e.g. as a channel member, keeps its row), and on later syncs each one replaces its row; a
     * contact that a later sync stores for the first time has joined lately and becomes a new
     * colleague, joined now and not yet seen. The contact sync marker moves up to the newest stored
     * contact, where the next sync goes on (and which makes later syncs no longer initial).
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
                else -> {
                    val now = System.currentTimeMillis()
                    newColleaguesDao.insertAll(rows.filter { contactReader.getById(it.id) == null }.map { it.toNewColleague(now) })
                    rows.forEach { contactDao.upsert(it) }
                }
            }
            if (!onlyExisting && rows.isNotEmpty()) {
                val stored = syncMarkerDaoFactory("contact-sync-marker-min", "contact-sync-marker-max")()?.max ?: Long.MIN_VALUE
                val newest = maxOf(stored, rows.maxOf { it.updatedId })
                syncMarkerDaoFactory.store("contact-sync-marker-min", "contact-sync-marker-max", SyncMarker(newest, newest))
            }
        }
        return SavedContacts(contacts)
    }

    /** The contacts one [saveContacts] call stored, as the server sent them. */
    data class SavedContacts(val contacts: List<ContactResponse>?)
}
