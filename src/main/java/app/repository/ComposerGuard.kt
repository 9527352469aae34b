package app.repository

import androidx.lifecycle.asFlow
import app.chat.ContactRepository
import app.chat.model.Sender
import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The sender a composer posts as on the personal timeline: the signed-in user, read from the
 * stored contacts.
 */
class ComposerGuard(
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val contactRepository: ContactRepository,
) {

    /** The signed-in user as a sender, again whenever the stored contact changes; null while none is stored. */
    val distinctSender: Flow<Sender?>
        get() = contactRepository.observeContact(sharedPrefsStorage.getUserId()).asFlow()
            .map { contact ->
                contact?.let {
                    Sender(
                        id = it.id,
                        slug = it.slug,
                        displayName = it.displayName,
                        displayNameInitials = it.displayNameInitials,
                        color = it.color,
                        imageUrls = ImageUrls(cover = it.cover, avatar = it.avatar),
                        typeName = "user",
                        externalWorkspaceMember = it.externalWorkspaceMember,
                    )
                }
            }
            .distinctUntilChanged()
}
