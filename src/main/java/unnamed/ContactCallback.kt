package unnamed

import app.chat.model.Contact
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsViewModel

/**
 * The second step by which case 0 of ContactDetailsCallback maps the profile field sections, over
 * the shown [contact]: the sections come from the view model's loadSections, which already holds
 * that contact's values, so they pass on as they are. Nothing calls that case.
 */
class ContactCallback(private val kind: Int, private val contact: Contact, private val viewModel: ContactDetailsViewModel) : (Any?) -> Any? {

    override fun invoke(sections: Any?): Any? = sections
}
