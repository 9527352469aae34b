package contactdetails

import android.view.View
import app.chat.model.Contact
import app.contactdetails.FollowState
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityContactDetailsBinding
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity

/**
 * Shows a value of the contact details view model in the screen's views, by [kind]: 0 a picked
 * cover image (its local path) in the cover, 1 the edit mode (the inputs and the save button show
 * only while editing), 2 the shown contact (header, avatar, cover and the contact rows), 3 the
 * follow state (the follow button's text; hidden on the own profile and while unknown).
 */
class ContactDetailsBindingCallback(
    private val activity: ContactDetailsActivity,
    private val views: ActivityContactDetailsBinding,
    private val kind: Int
) : (Any?) -> Any? {

    /** The follow state callback. */
    constructor(views: ActivityContactDetailsBinding, activity: ContactDetailsActivity) : this(activity, views, 3)

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val path = arg as String?
                if (path == "") {
                    // The cover was removed (saved with the profile).
                    views.coverImage.setImageDrawable(null)
                } else if (path != null) {
                    activity.imageLoader.loadLocalFile(path).into(views.coverImage)
                }
            }
            1 -> {
                val editing = arg as Boolean? ?: false
                views.contactInput.visibility = if (editing) View.VISIBLE else View.GONE
                views.doSave.visibility = if (editing) View.VISIBLE else View.GONE
            }
            2 -> bindContact(arg as Contact?)
            else -> bindFollowState(arg as FollowState?)
        }
        return Unit
    }

    private fun bindContact(contact: Contact?) {
        if (contact == null) return
        views.contactHeader.homePhoneDescription.text = contact.displayName
        views.contactHeader.jobDescription.text = listOfNotNull(contact.jobTitle, contact.department)
            .filter { it.isNotBlank() }
            .joinToString(", ")
        activity.imageLoader.showContactAvatar(contact, views.contactAvatar.avatar, views.contactAvatar.initials)
        val cover = contact.cover
        if (!cover.isNullOrBlank()) {
            activity.imageLoader.load(cover).into(views.coverImage)
        }
        views.contactHeader.headerAction.text = activity.viewModel.messageButtonLabel.value
            ?: activity.getString(R.string.contact_message_button)
        // Nobody writes to oneself: the message action shows only on other contacts.
        views.contactHeader.headerAction.visibility =
            if (contact.id == activity.viewModel.userPreferences.userId()) View.GONE else View.VISIBLE
        bindRow(views.layoutContactHomePhone, rowValue(contact, HOME_PHONE))
        bindRow(views.layoutContactMobilePhone, rowValue(contact, MOBILE_PHONE))
        bindRow(views.layoutContactGlobalEmail, rowValue(contact, GLOBAL_EMAIL))
        bindRow(views.layoutContactGlobalPhone, rowValue(contact, GLOBAL_PHONE))
        bindRow(views.layoutContactWorkPhone, rowValue(contact, WORK_PHONE))
        bindRow(views.layoutContactFax, rowValue(contact, FAX))
        bindRow(views.layoutMoreInformation, if (contact.about.isNullOrBlank()) null else activity.getString(R.string.contact_more_information))
        views.contactHeader.followButton.visibility = activity.followButtonVisibility()
        views.contactHeader.followButton.setOnClickListener(ContactDetailsClickListener(activity, ContactDetailsClickListener.FOLLOW))
        views.contactAvatar.root.setOnClickListener(ContactDetailsClickListener(activity, ContactDetailsClickListener.AVATAR))
        views.coverImage.setOnClickListener(ContactDetailsClickListener(activity, ContactDetailsClickListener.COVER))
        activity.viewModel.loadFollowState(contact)
    }

    private fun bindRow(row: android.widget.TextView, value: String?) {
        row.text = value.orEmpty()
        row.visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    private fun bindFollowState(state: FollowState?) {
        val button = views.contactHeader.followButton
        when (state) {
            FollowState.FOLLOWING -> button.setText(R.string.contact_unfollow_button)
            FollowState.NOT_FOLLOWING -> button.setText(R.string.contact_follow_button)
            else -> {
                button.visibility = View.GONE
                return
            }
        }
        button.visibility = activity.followButtonVisibility()
    }

    companion object {
        const val HOME_PHONE = 3
        const val MOBILE_PHONE = 4
        const val GLOBAL_EMAIL = 5
        const val GLOBAL_PHONE = 6
        const val WORK_PHONE = 7
        const val FAX = 8

        /**
         * The contact's value shown in a contact row ([row] is the row's click kind): home phone,
         * mobile, email, the contact's main number, work phone or fax.
         */
        fun rowValue(contact: Contact, row: Int): String? = when (row) {
            HOME_PHONE -> contact.getFieldValue("homePhone")
            MOBILE_PHONE -> contact.mobile
            GLOBAL_EMAIL -> contact.email
            GLOBAL_PHONE -> contact.displayNumber ?: contact.formattedPhone
            WORK_PHONE -> contact.phone
            FAX -> contact.getFieldValue("fax")
            else -> null
        }
    }
}
