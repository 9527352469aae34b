/*
 * Holds the inflated group header layout in a full-width, wrap-height frame and sets its title.
 */
package app.inject

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import databinding.GroupHeaderBinding

class GroupHeaderView(context: Context) : FrameLayout(context) {
  init {
    layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
  }

  /**
   * Declared after init, so the layout params are already set when the layout is inflated into
   * this frame.
   */
  val binding = GroupHeaderBinding.inflate(LayoutInflater.from(context), this, true)

  fun setText(text: String) {
    binding.title.text = text
  }
}
