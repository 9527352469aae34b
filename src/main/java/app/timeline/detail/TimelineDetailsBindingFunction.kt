/*
 * Turns an inflated view into its timeline details screen binding on demand.
 */
package app.timeline.detail

import android.view.View
import com.quaranix.messenger.android.databinding.ActivityTimelineDetailsBinding

val TimelineDetailsBindingFunction =
    { view: View -> ActivityTimelineDetailsBinding.bind(view) }
