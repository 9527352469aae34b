package app.widget.holders

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

/** Shows [emptyView] in place of this list while its adapter has no items. */
fun RecyclerView.setEmptyView(emptyView: View) {
    val check = {
        emptyView.isVisible = (adapter?.itemCount ?: 0) == 0
        isVisible = !emptyView.isVisible
    }
    adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = check()
    })
    check()
}
