package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsViewModel

/**
 * Refreshes the contact through the contact repository.
 */
suspend fun syncContact(viewModel: ContactDetailsViewModel) {
    // Only starts a refresh; the result reaches the view model through its contact observation.
    viewModel.contactRepository.refreshContact(viewModel.contactId)
}
