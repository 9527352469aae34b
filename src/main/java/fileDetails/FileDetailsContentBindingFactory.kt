/*
 * Exposes ActivityFileDetailsViewContentBinding.bind as a function value that turns an already
 * inflated content view into its binding.
 */
package fileDetails

import android.view.View
import com.quaranix.messenger.android.databinding.ActivityFileDetailsViewContentBinding

object FileDetailsContentBindingFactory: (View) -> ActivityFileDetailsViewContentBinding {
    override fun invoke(view: View): ActivityFileDetailsViewContentBinding = ActivityFileDetailsViewContentBinding.bind(view)
}
