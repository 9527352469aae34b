/*
 * Common base for the timeline view holders: it passes the binding's root view to
 * RecyclerView.ViewHolder as the item view.
 */
package app.timeline.detail

import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.databinding.TimelineFragmentBinding as ViewBinding

abstract class BaseTimelineViewHolder(itemView: ViewBinding) : RecyclerView.ViewHolder(itemView.root)
