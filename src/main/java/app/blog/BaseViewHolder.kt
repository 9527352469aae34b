package app.blog

import android.view.View

/**
 * Subclasses receive untyped items and must cast them in bind.
 */
abstract class BaseViewHolder(itemView: View) : c9.y1_2(itemView) {
    abstract fun bind(item: Any)
}
