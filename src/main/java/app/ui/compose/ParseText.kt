/*
 * Turns server HTML into Compose text with tappable links. toAnnotatedString parses the HTML once
 * per content and colour and keeps its plain text. It marks each link span with the colour, an
 * underline and a URL_TAG annotation holding the address. ParseText's tap handler looks up that
 * annotation at the tapped offset and passes the address to the listener.
 */
package app.ui.compose

import android.text.Spanned
import android.text.style.URLSpan
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.core.text.HtmlCompat
import app.membership.TextListener

/**
 * The same tag is written in toAnnotatedString and read in the tap handler, so both must match.
 */
private const val URL_TAG = "URL"

/**
 * Shows [content] (HTML as the server sends rich text) as styled text; its links are drawn in
 * [urlSpanColor] and a tap on one hands the link to [listener].
 */
@Composable
fun ParseText(
    content: String,
    listener: TextListener,
    style: TextStyle,
    urlSpanColor: Color,
) {
    // Rebuilt only when the content or colour changes; a new style alone does not parse again.
    val text = remember(content, urlSpanColor) { toAnnotatedString(content, urlSpanColor) }
    // A tap outside every link finds no annotation and does nothing.
    ClickableText(text = text, style = style) { offset ->
        text.getStringAnnotations(URL_TAG, offset, offset).firstOrNull()?.let { listener.onText(it.item) }
    }
}

private fun toAnnotatedString(content: String, urlSpanColor: Color): AnnotatedString {
    val spanned: Spanned = HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_COMPACT)
    // Trailing whitespace, such as the line breaks left by a closing block, is trimmed.
    val plain = spanned.toString().trimEnd()
    return buildAnnotatedString {
        append(plain)
        for (span in spanned.getSpans(0, spanned.length, URLSpan::class.java)) {
            val start = spanned.getSpanStart(span)
            // Span ends are clamped to the trimmed length. For example, a link at 10..20 in text
            // trimmed to 18 characters is marked 10..18. A span lying wholly in the trimmed tail
            // gets start >= end and is skipped.
            val end = minOf(spanned.getSpanEnd(span), plain.length)
            if (start < end) {
                addStyle(SpanStyle(color = urlSpanColor, textDecoration = TextDecoration.Underline), start, end)
                addStringAnnotation(URL_TAG, span.url, start, end)
            }
        }
    }
}
