/*
 * Turns an already inflated contact details view into its generated binding, usable anywhere a
 * plain function is expected.
 */
package app.contactdetails

import android.view.View
import com.quaranix.messenger.android.databinding.FragmentContactDetailsBinding

object ContactDetailsBindFunction : (View) -> FragmentContactDetailsBinding {

    override fun invoke(view: View): FragmentContactDetailsBinding = FragmentContactDetailsBinding.bind(view)
}
