/*
 * Draws letter headers over a contact list: a row whose first name letter differs from the row
 * above gets 8 dp of top space (not the first row) and has the letter painted 4 dp from the left
 * edge. Letters are looked up through contactAt on every pass, and no state is kept between
 * passes.
 */
package app.filter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.dpToPx
import app.chat.model.Contact
import java.util.Locale

/**
 * Marks where a list's contact names start with a new letter: the letter stands beside the first
 * row of each letter. [contactAt] gives the contact of a row (null for none).
 */
open class ContactsItemDecoration(context: Context, private val contactAt: (Int) -> Contact?) : RecyclerView.ItemDecoration() {

    /** For a contact picker's list. */
    constructor(context: Context, adapter: ContactsAdapter) : this(context, adapter::contactAt)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = dpToPx(context, 14).toFloat()
        color = 0xFF0A6CD6.toInt()
        isFakeBoldText = true
    }

    /**
     * Takes the first character after trimming and uppercases it in the default locale, so "anna"
     * and "Anna" share a section; a missing contact or blank name gives null.
     */
    private fun letterOf(position: Int): String? =
        contactAt(position)?.displayName?.trim()?.firstOrNull()?.toString()?.uppercase(Locale.getDefault())

    private fun startsLetter(position: Int): Boolean {
        val letter = letterOf(position) ?: return false
        // A placeholder above has a null letter, which also differs, so the row after a
        // placeholder starts a section.
        return position == 0 || letterOf(position - 1) != letter
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && position != 0 && startsLetter(position)) {
            outRect.top = dpToPx(parent.context, 8)
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || !startsLetter(position)) continue
            val letter = letterOf(position) ?: continue
            // The baseline sits half a text size below the row's middle, e.g. top 100, height 48
            // and text size 42 px give 100 + (48 + 42) / 2 = 145.
            val baseline = child.top + (child.height + paint.textSize) / 2f
            canvas.drawText(letter, dpToPx(parent.context, 4).toFloat(), baseline, paint)
        }
    }
}
