/*
 * Base row holder whose subclasses bind an item of any type to their view.
 */
package app.blog

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: Any)
}
