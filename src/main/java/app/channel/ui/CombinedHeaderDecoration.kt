/*
 * Draws a centered date label in a 28dp gap above each message that begins a new calendar day in
 * the newest-first list. getItemOffsets and onDraw both decide through startsDay, so the space
 * reserved and the label drawn always fall on the same rows. startsDay compares the message's day
 * with that of the row at position - 1, the newer message shown above it.
 */
package app.channel.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.format.DateUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar

/**
 * Puts the day above the messages of each day in the chat's message list of [adapter] (newest
 * first): above a message whose day differs from the message above it, or above the first one.
 */
class CombinedHeaderDecoration(private val adapter: MessageAdapter) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        color = 0xFF5F6B7A.toInt()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && startsDay(position)) {
            outRect.top = headerHeight(parent)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The text size is set again on every draw from scaledDensity, so the 12sp label follows
        // the user's font scale.
        paint.textSize = 12f * parent.resources.displayMetrics.scaledDensity
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || !startsDay(position)) continue
            val created = createdAt(position) ?: continue
            val label = DateUtils.formatDateTime(parent.context, created, DateUtils.FORMAT_SHOW_DATE)
            // This centers the glyphs in the gap: its middle lies headerHeight/2 above the row's
            // top, and since ascent is negative, subtracting (descent + ascent)/2 moves the
            // baseline down; e.g. top 200 and height 56 give middle 172.
            val baseline = child.top - headerHeight(parent) / 2f - (paint.descent() + paint.ascent()) / 2f
            canvas.drawText(label, parent.width / 2f, baseline, paint)
        }
    }

    private fun headerHeight(parent: RecyclerView): Int = (28 * parent.resources.displayMetrics.density).toInt()

    private fun createdAt(position: Int): Long? {
        val list = adapter.currentList ?: return null
        if (position !in 0 until list.size) return null
        return list[position]?.message?.created
    }

    private fun startsDay(position: Int): Boolean {
        val created = createdAt(position) ?: return false
        if (position == 0) return true
        // A row above that is not loaded yet, or has no timestamp, counts as a different day, so
        // the label shows rather than goes missing.
        val above = createdAt(position - 1) ?: return true
        return dayOf(above) != dayOf(created)
    }

    private fun dayOf(millis: Long): Int {
        val calendar = Calendar.getInstance().apply { timeInMillis = millis }
        // Day of year is at most 366, so multiplying by 1000 keeps days distinct: 1 February 2024
        // gives 2024 * 1000 + 32 = 2024032.
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR)
    }
}
