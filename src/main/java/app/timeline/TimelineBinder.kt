/*
 * Acts as a (View) -> binding function, delegating to the generated binding's bind so it can be
 * passed as a factory.
 */
package app.timeline

import android.view.View
import com.quaranix.messenger.android.databinding.FragmentTimelineBinding2 as FragmentTimelineBinding

/**
 * Binds a fragment's view to a [FragmentTimelineBinding].
 */
object TimelineBinder : (View) -> FragmentTimelineBinding {

    override fun invoke(view: View): FragmentTimelineBinding {
        return FragmentTimelineBinding.bind(view)
    }
}
