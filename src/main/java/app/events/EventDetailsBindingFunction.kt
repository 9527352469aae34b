/*
 * Wraps ActivityEventDetailsBinding.bind as a single shared function that binds the given root
 * view.
 */
package app.events

import android.view.View
import com.quaranix.messenger.android.databinding.ActivityEventDetailsBinding

object EventDetailsBindingFunction : (View) -> ActivityEventDetailsBinding {
    override fun invoke(p1: View): ActivityEventDetailsBinding {
        return ActivityEventDetailsBinding.bind(p1)
    }
}
