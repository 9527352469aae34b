/*
 * Mirrors a domain field's text into a suffix preview as the user types, and both lateinit views
 * must be set before the first text change. Typing "acme" shows "acme.tenant.example", and empty
 * text shows the hint plus that suffix. Any text with a dot, such as "acme.com", hides the preview
 * and its layout.
 */
package onboard

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.quaranix.beats.engage.android.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

internal class DomainSuffixWatcher : TextWatcher {
    lateinit var domainTextInputLayout: TextInputLayout
    lateinit var domainSuffix: TextInputEditText

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(editable: Editable?) {}

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        domainSuffix.visibility = if (charSequence?.contains(".") == true) View.GONE else View.VISIBLE
        domainTextInputLayout.visibility = if (charSequence?.contains(".") == true) View.GONE else View.VISIBLE
        domainSuffix.setText(
            if (charSequence?.isNotEmpty() == true) "$charSequence.tenant.example" else domainSuffix.resources.getString(R.string.auth_your_domain_hint) + ".tenant.example"
        )
    }
}
