package app.repository

import app.chat.ContactRepository
import app.chat.model.Sender
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The users a composer can send to (kudos, poll, share), read page by page from the user
 * directory of the server (GET api/users), or from its search for a term (GET api/search),
 * through [contactRepository].
 */
class ChannelSyncUseCase(private val contactRepository: ContactRepository) {

    /**
     * Page [page] of [size] active users: all of them ordered by name when [term] is blank, else
     * those that the server's search finds for it; an empty list when the server can't be reached.
     */
    suspend fun getRecipients(term: String, page: Int, size: Int): List<Sender> = withContext(Dispatchers.IO) {
        try {
            val users = if (term.isBlank()) {
                contactRepository.contactApi.getContacts(page, size, "displayName", false, null, null).body()?.content.orEmpty()
            } else {
                // the server's search finds the term's users, so each page is full
                contactRepository.contactApi.globalSearch(page, size, term.trim(), null, "type=user", "SCORE").body()?.content.orEmpty()
                    .map { ContactResponse(id = it["id"] as String, slug = it["slug"] as String?, displayName = it["displayName"] as String?,
                        displayNameInitials = it["displayNameInitials"] as String?, avatar = it["avatar"] as String?) }
            }
            users.map { user ->
                Sender(
                    id = user.id,
                    slug = user.slug,
                    displayName = user.displayName,
                    displayNameInitials = user.displayNameInitials,
                    imageUrls = ImageUrls(avatar = user.avatar),
                    typeName = "user",
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emptyList()
        }
    }
}
