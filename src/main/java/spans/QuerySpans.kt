package spans

import android.text.Spannable
import android.text.Spanned
import timber.log.Timber

/**
 * Finds and marks the mention being typed in an editor's text.
 */
object QuerySpans {

    val logger: Timber.Tree
        get() = Timber.tag("QuerySpans")

    /**
     * Marks the mention that ends at [cursor] with one [QuerySpan] (dropping any earlier one) and
     * gives its query, the text after "@"; null, with no span left, when the word at the cursor
     * is not a mention.
     */
    fun markQuery(text: Spannable, cursor: Int): CharSequence? {
        text.getSpans(0, text.length, QuerySpan::class.java).forEach { text.removeSpan(it) }
        if (cursor < 0 || cursor > text.length) return null
        var start = cursor
        while (start > 0 && !text[start - 1].isWhitespace() && text[start - 1] != '@') start--
        if (start == 0 || text[start - 1] != '@') return null
        val at = start - 1
        // "@" must start a word, so an e-mail address is not taken for a mention.
        if (at > 0 && !text[at - 1].isWhitespace()) return null
        text.setSpan(QuerySpan(), at, cursor, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        return text.subSequence(start, cursor)
    }
}
