/*
 * Shows a link format error under a text field while editing, and clears it otherwise.
 */
package app.contactdetails

import android.content.Context
import android.text.Editable
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsViewModel
import com.google.android.material.textfield.TextInputLayout
import java.util.regex.Pattern

class UrlValidator(
    private val context: Context,
    private val textInputLayout: TextInputLayout,
    private val viewModel: ContactDetailsViewModel
) : BaseTextWatcher() {

    private val pattern = Pattern.compile("^((ftp|http|https):\\/\\/|(\\/))[^ \\\"]+$")

    override fun afterTextChanged(editable: Editable?) {
        val url = editable.toString()
        // Empty input, or not editing, skips the check and removes any error.
        if (viewModel.isEditing.value == true && url.isNotEmpty() && !pattern.matcher(url).matches()) {
            // Only the first failing edit sets the message; later ones leave it as it is.
            if (!textInputLayout.isErrorEnabled) {
                textInputLayout.error = context.resources.getString(R.string.contact_link_validation_error)
            }
        } else {
            textInputLayout.isErrorEnabled = false
        }
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
}
