/*
 * Pairs the contact details activity, kept only as a plain Context, with its view model, so code
 * that needs both receives them together.
 */
package app.contactdetails

import android.content.Context
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsViewModel

class ContactDetailsContext(
    context: ContactDetailsActivity,
    val viewModel: ContactDetailsViewModel
) {
    val context: Context = context
}
