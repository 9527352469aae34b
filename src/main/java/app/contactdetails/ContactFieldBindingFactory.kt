package app.contactdetails

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import com.google.android.material.textfield.TextInputLayout
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity

/**
 * Makes the input checks of the profile's text fields: an e-mail, phone or link field shows its
 * error under the field while the typed value is not valid (an empty value is valid).
 */
class ContactFieldBindingFactory(private val activity: ContactDetailsActivity) {

    fun createField(type: DetailsType, inputLayout: TextInputLayout): TextWatcher = when (type) {
        // Phone numbers and links are checked by the first commit's validators, while editing.
        DetailsType.PHONE -> PhoneValidator(activity, inputLayout, activity.viewModel)
        DetailsType.LINK -> UrlValidator(activity, inputLayout, activity.viewModel)
        else -> emailCheck(type, inputLayout)
    }

    private fun emailCheck(type: DetailsType, inputLayout: TextInputLayout): TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            val value = s?.toString()?.trim().orEmpty()
            inputLayout.error = when {
                value.isEmpty() -> null
                type == DetailsType.EMAIL && !Patterns.EMAIL_ADDRESS.matcher(value).matches() ->
                    activity.getString(R.string.contact_email_validation_error)
                else -> null
            }
        }
    }
}
