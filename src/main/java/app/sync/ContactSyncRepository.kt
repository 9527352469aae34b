/*
 * Pulls contacts from the server page by page and saves each page through the contact repository.
 * The sync position comes from the min and max contact-sync markers in shared preferences.
 * loadLatest asks for up to 100 contacts after the min marker, oldest updated id first, and
 * pendingItems saves what arrives.
 */
package app.sync

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import app.chat.ContactRepository
import app.storage.SharedPreferencesHolder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import retrofit2.Response
import kotlin.coroutines.CoroutineContext

class ContactSyncRepository(
    private val syncMarkerDaoFactory: SharedPreferencesHolder,
    internal val coyoApiInterface: CoyoApiInterface,
    dispatcher: CoroutineContext,
    private val contactRepository: ContactRepository
) : BaseRepository<ContactResponse>(dispatcher) {

    /**
     * Read once, at construction. A missing marker, or a max of Long.MIN_VALUE, marks this as the
     * first sync, and that flag is passed to every save.
     */
    private val isInitialSync: Boolean = syncMarkerDaoFactory(
        key = "contact-sync-marker-min",
        maxKey = "contact-sync-marker-max"
    )()?.max.let { maxId ->
        maxId == null || maxId == Long.MIN_VALUE
    }

    override val enabled = true

    override val active = false

    /**
     * An already completed success holding one empty contact, so no request is made.
     */
    override fun loadAll() =
        CompletableDeferred(
            Response.success(
                ContentResponse(
                    true,
                    content = listOf(
                        ContactResponse()
                    )
                )
            )
        )

    override fun loadLatest() = syncMarkerDaoFactory(
        key = "contact-sync-marker-min",
        maxKey = "contact-sync-marker-max"
    )()?.min.let { minId ->
        async {
            coyoApiInterface.getContacts(null, 100, "updatedId,ASC", true, minId, null)
        }
    }

    /**
     * A response without a body or content saves nothing and yields an empty list.
     */
    override fun pendingItems(response: Response<*>): List<ContactResponse> {
        (response.body() as ContentResponse<ContactResponse>?)?.content?.let {
            return contactRepository.saveContacts(it, false, isInitialSync).contacts.orEmpty()
        }
        return emptyList()
    }

    override fun fetchItems(direction: SyncDirection, minId: Long?, maxId: Long?) = async {
        fetchChannels(direction, minId, maxId)
    }

}
