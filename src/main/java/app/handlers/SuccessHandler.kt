package app.handlers

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsViewModel
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.launch

/**
 * The saved own profile ([kind] 0): the picked images are no longer pending, edit mode ends and
 * the contact is loaded again from the server, so the page shows what was saved. Runs on the
 * request's thread.
 */
class SuccessHandler(private val viewModel: ContactDetailsViewModel, private val kind: Int) : Consumer<Any> {

    override fun accept(result: Any) {
        viewModel.pendingAvatar.postValue(null)
        viewModel.pendingCover.postValue(null)
        viewModel.isEditing.postValue(false)
        viewModel.showEditActions.postValue(false)
        viewModel.launch(viewModel.ioContext) { viewModel.refreshContact() }
    }
}
