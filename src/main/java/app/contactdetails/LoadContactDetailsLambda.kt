/*
 * Asks the activity's view model to load the current contact profile.
 */
package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity

fun ContactDetailsActivity.loadContactDetails() =
    viewModel.load(contactProfile)
