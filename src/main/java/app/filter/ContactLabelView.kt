/*
 * A full-width, wrap-content frame that inflates a contact label layout into itself and shows a
 * given text in that layout's textView.
 */
package app.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.quaranix.messenger.android.databinding.ContactLabelBinding

class ContactLabelView(context: Context) : FrameLayout(context, null, 0, 0) {

    /**
     * The layout is inflated and attached to this frame only when binding or setText is first
     * used.
     */
    val binding: ContactLabelBinding by lazy {
        ContactLabelBinding.inflate(LayoutInflater.from(context), this, true)
    }

    init {
        layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun setText(text: String) = binding.textView.setText(text)
}
