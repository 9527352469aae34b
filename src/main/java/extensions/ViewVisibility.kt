package extensions

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.chat.model.Contact
import app.membership.TextListener
import app.views.bind.MimeTypeUtils

/** Shows this view when [visible], else removes it from the layout. */
fun View.visibleIf(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Removes this view from the layout when [gone], else shows it. */
fun View.goneIf(gone: Boolean) {
    visibility = if (gone) View.GONE else View.VISIBLE
}

/**
 * Makes the links of this text tappable: web and e-mail addresses and "@Name" of each of
 * [mentions]; taps go to [listener], touches beside the links to [fragment]'s view.
 */
fun TextView.addClicksHandler(mentions: List<Contact>?, fragment: Fragment, listener: TextListener) {
    MimeTypeUtils.bindLinks(this, mentions, listener, fragment.view)
}
