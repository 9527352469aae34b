package app.timeline.detail

import android.text.SpannableStringBuilder
import android.text.Spanned
import io.noties.markwon.Markwon

/**
 * Turns the markdown of timeline texts (e.g. "**Ann** praised Bob") into styled text for a
 * TextView.
 */
class PostTextRenderer(private val markwon: Markwon) {

    /** [text] with its markdown applied. */
    fun render(text: String): Spanned = markwon.toMarkdown(text)

    /** [text] with its markdown applied, as an editable builder. */
    fun format(text: String): SpannableStringBuilder = SpannableStringBuilder(render(text))
}
