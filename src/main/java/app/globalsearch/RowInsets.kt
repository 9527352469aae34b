package app.globalsearch

import androidx.core.graphics.Insets
import com.quaranix.messenger.android.databinding.TimelineFragmentBinding

/** Gives the row's root the horizontal [insets] of its list, so headers and footers line up with it. */
fun TimelineFragmentBinding.applyInsets(insets: Insets) {
    val view = root
    view.setPadding(insets.left, view.paddingTop, insets.right, view.paddingBottom)
}
