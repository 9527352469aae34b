package app.timeline

import androidx.recyclerview.widget.RecyclerView
import app.chat.model.TimelineItem

/** Told when "translate" / "show original" of a timeline row is tapped. */
interface TranslateClickListener {
    fun onClick(item: TimelineItem?, holder: RecyclerView.ViewHolder)
}
