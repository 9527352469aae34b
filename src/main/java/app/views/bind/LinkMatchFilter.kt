package app.views.bind

import android.text.util.Linkify
import app.chat.model.Contact

/**
 * Filter accepting only matches whose text after the leading character
 * is the name of one of the given mentions.
 */
class FilterAtLinks constructor(private val mentions: List<Contact>) :
    Linkify.MatchFilter {

    override fun acceptMatch(s: CharSequence?, start: Int, end: Int): Boolean {
        return if (mentions.isEmpty()) {
            false
        } else {
            // The first matched character is skipped, so "@anna" is compared as "anna"; the name
            // must match exactly.
            mentions.any { it.displayName == s!!.subSequence(start + 1, end).toString() }
        }
    }
}
