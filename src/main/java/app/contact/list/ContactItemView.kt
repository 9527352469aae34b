/*
 * A FrameLayout that fills its parent's width, wraps its height and inflates ContactViewBinding
 * into itself when built, exposing the binding for callers to fill.
 */
package app.contact.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.quaranix.messenger.android.databinding.ContactViewBinding

class ContactItemView @JvmOverloads constructor(
    context: Context
) : FrameLayout(context, null, 0, 0) {

    val binding: ContactViewBinding

    init {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding = ContactViewBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
