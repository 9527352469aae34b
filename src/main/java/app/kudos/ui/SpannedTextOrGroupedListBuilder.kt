/*
 * Serves two jobs behind one untyped function, chosen by kind: building a centered, link-aware
 * TextView from spanned text, or filling a lazy list with items grouped by first letter. Each
 * secondary constructor fixes kind and stores its typed arguments in the shared Any? fields, and
 * invoke casts them back. A value built through the primary constructor with fields that do not
 * match its kind fails with ClassCastException. invoke returns the TextView in text mode and Unit
 * in list mode.
 */
package app.kudos.ui

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.core.content.ContextCompat
import app.kudos.model.KudosListItem
import app.kudos.model.KudosListOptions
import app.membership.TextListener
import com.quaranix.beats.engage.android.R
import kotlin.jvm.internal.q0_2
import textutil.bindTextLinks
import ui.ModifierElement

// Kind 0 creates the text view for the given text, kind 1 fills the lazy list grouped by first letter.
internal class SpannedTextOrGroupedListBuilder(
    private val kind: Int,
    private val items: List<KudosListItem>,
    private val builder: Any?,
    private val callback: Any?,
    private val collapsed: Boolean,
    private val extra: Any?
) : Function1<Any?, Any?> {
    /**
     * Text mode: the line-count holder is stored in extra and later handed to the posted runnable.
     */
    constructor(
        builder: SpannableStringBuilder,
        items: List<KudosListItem>,
        callbackListener: TextListener,
        collapsed: Boolean,
        lineCount: q0_2
    ) : this(
        kind = 0,
        items = items,
        builder = builder,
        callback = callbackListener,
        collapsed = collapsed,
        extra = lineCount
    )

    /**
     * List mode: the modifier and the no-argument callback are stored in builder and callback.
     */
    constructor(
        items: List<KudosListItem>,
        modifierElement: ModifierElement,
        noArg: Function0<Unit>,
        collapsed: Boolean,
        textListener: KudosListOptions
    ) : this(
        kind = 1,
        items = items,
        builder = modifierElement,
        callback = noArg,
        collapsed = collapsed,
        extra = textListener
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val spanned = builder as Spanned
                val callbackListener = callback as TextListener
                val lineCount = extra as q0_2
                val context = value as Context
                return TextView(context).apply {
                    setTextAppearance(R.style.TextStyle_Engage_Regular)
                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                    text = spanned
                    bindTextLinks(this, items, callbackListener, this@apply)
                    setLinkTextColor(
                        ContextCompat.getColor(context, R.color.action_color)
                    )
                    // With minLines 3, a collapsed view, whose maxLines is also 3, is exactly
                    // three lines tall; an expanded view lifts the cap to Int.MAX_VALUE.
                    minLines = 3
                    isSingleLine = false
                    ellipsize = if (collapsed) TextUtils.TruncateAt.END else null
                    maxLines = if (collapsed) 3 else Int.MAX_VALUE
                    // Posting defers the runnable until the view is attached and measured, when
                    // its line count is available.
                    post(
                        LineCountRunnable(
                            this@apply,
                            lineCount,
                            1
                        )
                    )
                }
            }
            else -> {
                val modifierElement = builder as ModifierElement
                val noArg = callback as Function0<Unit>
                val options = extra as KudosListOptions
                val scope = value as LazyListScope
                // Groups are keyed by the upper-cased first letter of the display name.
                val grouped = items.groupBy {
                    // A null or empty display name gives a null key.
                    it.user.displayName?.firstOrNull()?.uppercase()
                }
                // Example: the names Anna, bob and Alex give group A with Anna and Alex, then
                // group B with bob. groupBy keeps first-seen order, so headers follow the input
                // order, not alphabetical order.
                grouped.entries.forEachIndexed { index, entry ->
                    val key = entry.key
                    val groupItems = entry.value
                    // Header keys are the group indices 0, 1 and so on, while the rows below get
                    // no explicit key.
                    scope.item(key = index) {
                        KudosGroupHeader(modifierElement, key)
                    }
                    scope.items(groupItems) { item ->
                        KudosListRow(item, modifierElement, noArg, collapsed, options)
                    }
                }
            }
        }
        return Unit
    }
}
