package app.repository

import app.chat.ContactRepository
import app.persistence.dao.SyncMarkerDao
import app.prefs.SharedPrefsStorage
import app.sync.AttachmentRepository
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import retrofit2.HttpException

/**
 * The signed-in user's account as the contact screens, the login and the web socket use it:
 * [api] for the user calls (subscriptions), and loading the current user from the server into the
 * preferences and the contact table. The component builds it with the attachment repository and
 * the sync markers too, which these members do not need.
 */
class SocketHelper(
    val api: CoyoApiInterface,
    private val sharedPrefsStorage: SharedPrefsStorage,
    @Suppress("UNUSED_PARAMETER") attachmentRepository: AttachmentRepository,
    @Suppress("UNUSED_PARAMETER") syncMarkerDao: SyncMarkerDao,
    private val contactRepository: ContactRepository
) {

    /**
     * Loads the signed-in user (GET users/me) on the io scheduler, stores its id as the current
     * user and its row in the contact table; fails with the HTTP error when the server refuses.
     */
    fun fetchUserAndStore(): Single<ContactResponse> = Single.fromCallable {
        val response = runBlocking { api.me() }
        val user = response.body()
        if (!response.isSuccessful || user == null) throw HttpException(response)
        sharedPrefsStorage.setUserId(user.id)
        contactRepository.contactDao.upsert(user.toContact())
        user
    }.subscribeOn(Schedulers.io())

    /** The login's contact step: loads and stores the signed-in user. */
    fun syncContacts(): Single<ContactResponse> = fetchUserAndStore()
}
