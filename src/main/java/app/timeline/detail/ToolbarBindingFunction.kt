/*
 * Turns an inflated view into the detail screen toolbar binding on demand.
 */
package app.timeline.detail

import android.view.View
import com.quaranix.messenger.android.databinding.ViewDetailScreenToolbarBinding

val ToolbarBindingFunction =
    { view: View -> ViewDetailScreenToolbarBinding.bind(view) }
