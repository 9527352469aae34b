package app.repository

import app.chat.ContactRepository
import app.chat.model.Sender
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The users a composer can send to (kudos, poll, share), read page by page from the user
 * directory of the server (GET api/users) through [contactRepository].
 */
class ChannelSyncUseCase(private val contactRepository: ContactRepository) {

    /**
     * Page [page] of [size] active users whose name contains [term] (any case; all users when
     * blank), ordered by name; an empty list when the server can't be reached.
     */
    suspend fun getRecipients(term: String, page: Int, size: Int): List<Sender> = withContext(Dispatchers.IO) {
        try {
            val response = contactRepository.contactApi.getContacts(page, size, "displayName", false, null, null)
            val users = response.body()?.content.orEmpty()
            users.filter { term.isBlank() || it.displayName.orEmpty().contains(term.trim(), ignoreCase = true) }
                .map { user ->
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
