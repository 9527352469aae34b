/*
 * Shows a phone format error under a text field while editing, and clears it otherwise.
 */
package app.contactdetails

import android.content.Context
import android.text.Editable
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsViewModel
import com.google.android.material.textfield.TextInputLayout
import java.util.regex.Pattern

class PhoneValidator(
    private val context: Context,
    private val textInputLayout: TextInputLayout,
    private val viewModel: ContactDetailsViewModel
) : BaseTextWatcher() {

    /**
     * Accepts an optional leading plus, then digits, spaces, slashes, dots, brackets and hyphens;
     * "+1 (555) 010-2000" passes, "12a" fails.
     */
    private val pattern = Pattern.compile("^\\+?[ /.0-9()-]+$")

    override fun afterTextChanged(editable: Editable?) {
        val phoneNumber = editable.toString()
        // Empty input, or not editing, counts as valid and removes any shown error.
        if (viewModel.isEditing.value == true && phoneNumber.isNotEmpty() && !pattern.matcher(phoneNumber).matches()) {
            // The message is set only when no error is shown yet, so repeated bad keystrokes don't
            // reassign it.
            if (!textInputLayout.isErrorEnabled) {
                textInputLayout.error = context.resources.getString(R.string.contact_phone_validation_error)
            }
        } else {
            textInputLayout.isErrorEnabled = false
        }
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
}
