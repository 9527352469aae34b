package contactdetails

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.github.dhaval2404.imagepicker.ImagePicker
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import androidx.lifecycle.lifecycleScope
import app.contactdetails.LoadAvatarCoroutine
import app.contactdetails.LoadCoverCoroutine
import app.contactdetails.PhoneSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The taps of the contact details screen, by [kind]: 0 save the edited profile, 2 write to the
 * contact (opens the one-to-one chat), 3 to 8 the contact rows (5 writes an email, the others dial
 * the number), 9 shows the contact's "about" text, 1 follows or unfollows, 10 and 11 the avatar
 * and cover (while editing: pick a new one or remove it; else show it full screen).
 */
class ContactDetailsClickListener(private val activity: ContactDetailsActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val viewModel = activity.viewModel
        when (kind) {
            0 -> viewModel.events.setValue(true)
            FOLLOW -> viewModel.toggleFollowing()
            2 -> viewModel.openChat()
            AVATAR, COVER -> if (viewModel.isEditing.value == true) {
                // While editing, a tap offers to pick a new image (the result comes back as
                // request 101 for the avatar, 102 for the cover) or to remove the image.
                AlertDialog.Builder(activity)
                    .setItems(
                        arrayOf(activity.getString(R.string.contact_choose_image), activity.getString(R.string.shared_remove))
                    ) { _, which ->
                        if (which == 0) {
                            // the image picker answers with a file of its own, which the screen reads
                            ImagePicker.with(activity).galleryOnly().crop().start(if (kind == AVATAR) PICK_AVATAR else PICK_COVER)
                        } else if (kind == AVATAR) {
                            viewModel.pendingAvatar.setValue("")
                        } else {
                            viewModel.pendingCover.setValue("")
                        }
                    }
                    .show()
            } else {
                // Otherwise it shows the image full screen, when there is one.
                val image = if (kind == AVATAR) activity.contactProfile.avatar else activity.contactProfile.cover
                if (!image.isNullOrBlank()) {
                    val preview = if (kind == AVATAR) LoadAvatarCoroutine(activity, null) else LoadCoverCoroutine(activity, null)
                    @Suppress("UNCHECKED_CAST")
                    activity.lifecycleScope.launch(block = preview as suspend CoroutineScope.() -> Unit)
                }
            }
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
            ContactDetailsBindingCallback.GLOBAL_PHONE -> if (viewModel.phoneNumbers.size > 1) {
                // Several numbers: the user picks one in a sheet, which dials it.
                val sheet = PhoneSheetDialog(activity)
                sheet.phoneNumbers = viewModel.phoneNumbers.toList()
                sheet.show(activity.supportFragmentManager, "phoneNumbers")
            } else {
                ContactDetailsBindingCallback.rowValue(activity.contactProfile, kind)
                    ?.takeIf { it.isNotBlank() }
                    ?.let { activity.onItemSelected(it) }
            }
            else -> {
                val number = ContactDetailsBindingCallback.rowValue(activity.contactProfile, kind)
                if (!number.isNullOrBlank()) {
                    activity.onItemSelected(number)
                }
            }
        }
    }

    companion object {
        const val FOLLOW = 1
        const val AVATAR = 10
        const val COVER = 11
        const val PICK_AVATAR = 101
        const val PICK_COVER = 102
    }
}
