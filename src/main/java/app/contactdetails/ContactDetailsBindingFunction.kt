/*
 * Turns an already inflated view into the contact details binding through the generated bind call.
 */
package app.contactdetails

import android.view.View
import com.quaranix.messenger.android.databinding.ActivityContactDetailsBinding

object ContactDetailsBindingFunction : (View) -> ActivityContactDetailsBinding {
    override fun invoke(view: View): ActivityContactDetailsBinding = ActivityContactDetailsBinding.bind(view)
}
