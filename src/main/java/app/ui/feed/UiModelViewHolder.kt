/*
 * RecyclerView holder base; each subclass renders its own SearchItem subtype in bind.
 */
package app.ui.feed

import android.view.View
import app.model.SearchItem
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BaseViewHolder

abstract class UiModelViewHolder(view: View) : BaseViewHolder(view) {
    abstract fun bind(uiModel: SearchItem)
}
