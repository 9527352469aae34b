/*
 * Holds several reactions of the contact details view model, chosen by kind. kind 0 turns the
 * loaded contact into follow state, pending images and a mapped LiveData of profile fields. kind 1
 * tells whether an edited field differs from the stored contact. kind 2 picks the edit or save
 * label. kind 3, kind 4 and any other kind handle the outcome of a channel request or an error.
 */
package app.contactdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.profile.ProfileCallback
import app.chat.model.Contact
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsViewModel
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import kotlinx.coroutines.launch
import unnamed.ContactCallback

/**
 * Callbacks of [ContactDetailsViewModel]; [kind] selects which one runs.
 */
class ContactDetailsCallback(private val viewModel: ContactDetailsViewModel, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val contact = arg as Contact?
                var result: LiveData<*>? = null
                // A null contact means nothing is loaded yet, so a refresh starts on ioContext and
                // the branch returns null.
                if (contact == null) {
                    viewModel.launch(viewModel.ioContext) { syncContact(viewModel) }
                }
                if (contact != null) {
                    val userId = viewModel.sharedPrefsStorage.getUserId()
                    // When the contact is the signed-in user, the status is set to ME directly and
                    // no follow lookup runs.
                    if (contact.id == userId) {
                        viewModel.status.value = FollowState.ME
                    } else {
                        viewModel.launch { viewModel.loadFollowState(contact) }
                    }
                    // The avatar and cover are copied only when they are present, so null fields
                    // leave the current pending values untouched.
                    contact.avatar?.let { viewModel.pendingAvatar.value = it }
                    contact.cover?.let { viewModel.pendingCover.value = it }
                    val profileFields = contact.customProperties ?: emptyMap()
                    // Missing custom properties become an empty map before the provider's fields
                    // go through the two mapping callbacks.
                    result = viewModel.profileFieldsProvider.fields
                            .map(ProfileCallback(profileFields, 12))
                            .map(ContactCallback(16, contact, viewModel))
                }
                result
            }
            1 -> {
                // true when the entry differs from the stored profile field
                val entry = arg as Map.Entry<*, *>
                val contact = viewModel.contact.value
                // A missing contact or missing field compares as "". For example, stored "Paris"
                // against entry "Paris" gives false, while an entry "Rome" gives true.
                val value = contact?.getFieldValue(entry.key as String) ?: ""
                value != entry.value
            }
            2 -> {
                // The argument is cast but not used. The label depends only on isEditing: true
                // gives save, and false or null gives edit.
                arg as Boolean?
                if (viewModel.isEditing.value == true) {
                    viewModel.text(R.string.shared_save)
                } else {
                    viewModel.text(R.string.shared_edit)
                }
            }
            3 -> {
                val response = arg as ChannelResponse
                // The value is assigned directly, so this branch must run on the main thread.
                viewModel.isLoading.value = false
                // The response becomes a Channel for the current user id, and that Channel is set
                // as the snackbar message value.
                viewModel.snackbarMessage.value = response.toChannel(viewModel.sharedPrefsStorage.getUserId())
                Unit
            }
            4 -> {
                val error = arg as Throwable
                viewModel.isLoading.value = false
                viewModel.errorHandler.handle(error)
                Unit
            }
            else -> {
                arg as Throwable
                viewModel.errorHandler.handle(arg)
                // postValue can be called from any thread. The string resource id is delivered
                // through navigationEvent.
                viewModel.navigationEvent.postValue(R.string.shared_something_went_wrong)
                Unit
            }
        }
    }
}
