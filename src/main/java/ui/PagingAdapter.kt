package ui

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over a paged list (androidx.paging's PagedListAdapter with its differ
 * open to subclasses as [items]): rows are diffed on a background thread and loaded as they are
 * bound. [lifecycleOwner] is the screen that shows the list.
 */
abstract class PagingAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>,
    val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<VH>() {

    /** The shown paged list; getItem(position) also triggers loading around that position. */
    val items: AsyncPagedListDiffer<T> = AsyncPagedListDiffer(this, diffCallback)

    /** Shows [list] (a paged list of [T]; null clears the rows). */
    @Suppress("UNCHECKED_CAST")
    fun submitList(list: PagedList<*>?) {
        items.submitList(list as PagedList<T>?)
    }

    override fun getItemCount(): Int = items.itemCount

    /** Calls [listener] when the row of [holder] is clicked. */
    fun attachClickListener(holder: VH, listener: () -> Any?) {
        holder.itemView.setOnClickListener { _: View -> listener() }
    }
}
