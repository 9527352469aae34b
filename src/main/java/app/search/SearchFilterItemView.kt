/*
 * A full-width, content-height frame that holds the filter item layout and lets callers set its
 * title and description text.
 */
package app.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.quaranix.messenger.android.databinding.SearchFilterItemBinding

class SearchFilterItemView(context: Context) : FrameLayout(context, null, 0, 0) {

    /**
     * Inflated with this view as parent and attached at once, so the layout's root becomes this
     * frame's child.
     */
    val binding = SearchFilterItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun setFilterTitle(text: String) {
        binding.title.text = text
    }

    fun setFilterDescription(text: String) {
        binding.description.text = text
    }
}
