package contactdetails

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity

/**
 * The taps of the contact details screen, by [kind]: 0 save the edited profile, 2 write to the
 * contact (opens the one-to-one chat), 3 to 8 the contact rows (5 writes an email, the others dial
 * the number), 9 shows the contact's "about" text.
 */
class ContactDetailsClickListener(private val activity: ContactDetailsActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val viewModel = activity.viewModel
        when (kind) {
            0 -> viewModel.events.setValue(true)
            2 -> viewModel.openChat()
            ContactDetailsBindingCallback.GLOBAL_EMAIL -> {
                val email = ContactDetailsBindingCallback.rowValue(activity.contactProfile, kind)
                if (!email.isNullOrBlank()) {
                    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Uri.encode(email)))
                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.shared_choose_app)))
                }
            }
            9 -> {
                val about = activity.contactProfile.about
                if (!about.isNullOrBlank()) {
                    AlertDialog.Builder(activity)
                        .setTitle(R.string.contact_more_information)
                        .setMessage(about)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                }
            }
            else -> {
                val number = ContactDetailsBindingCallback.rowValue(activity.contactProfile, kind)
                if (!number.isNullOrBlank()) {
                    activity.onItemSelected(number)
                }
            }
        }
    }
}
