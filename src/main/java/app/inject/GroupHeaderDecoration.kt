/*
 * Draws group titles over a list of apps. A header is wanted wherever an item's group differs from
 * the one before it. A single shared GroupHeaderView is rebound with the title of the item being
 * drawn.
 */
package app.inject

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.channel.ui.HeaderDecoration
import com.quaranix.beats.engage.android.R
import java.util.Locale

class GroupHeaderDecoration(context: Context, val adapter: AppsAdapter) : HeaderDecoration() {
  val header = GroupHeaderView(context)

  override fun bindHeader(child: View, parent: RecyclerView) {
    val position = RecyclerView.N(child)
    val group = adapter.items[position].group
    // When group is null the shared header keeps whatever text it was last given.
    if (group != null) {
      if (group.isBlank()) {
        // Apps without a group are shown under the general apps title
        val title = parent.resources.getString(R.string.shared_apps_navigation_title)
        header.setText(title.uppercase(Locale.getDefault()))
      } else {
        header.setText(group.uppercase(Locale.getDefault()))
      }
    }
  }

  override fun getHeaderView(): View = header

  override fun hasHeader(child: View, parent: RecyclerView): Boolean {
    val position = RecyclerView.N(child)
    if (position == 0) {
      return true
    }
    // Groups A, A, B give headers at 0 and 2; a negative position leaves both sides null, so no
    // header is drawn.
    val previous = if (position <= 0) null else adapter.items[position - 1]
    val current = if (position < 0) null else adapter.items[position]
    // A header starts wherever the group differs from the previous item's group
    return previous?.group != current?.group
  }
}
