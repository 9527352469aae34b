package contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the contact shown by [viewModel] from the server into the store (the screen observes the
 * stored contact). [completion] is the caller's continuation when it has one; launch runs the task
 * with its own.
 */
class ContactDetailsLoadTask(
    private val viewModel: ContactDetailsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refreshContact()
    }
}
