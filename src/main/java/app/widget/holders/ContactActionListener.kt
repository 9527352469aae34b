package app.widget.holders

import android.view.View
import com.quaranix.messenger.android.io.model.receive.ContactResponse

/**
 * The taps of a user profile widget, by [kind]: 0 the card (the user's profile), 1 the e-mail
 * address, 2 the phone number (opened as links through the holder).
 */
class ContactActionListener(
    private val contact: ContactResponse,
    private val holder: UserProfileWidgetViewHolder,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> holder.navigator.openContactDetailsOrWarn(contact.id)
            1 -> contact.email?.let { holder.onText("mailto:$it") }
            else -> contact.phone?.let { holder.onText("tel:$it") }
        }
    }
}
