/*
 * Exposes ActivityFileDetailsBinding.bind as a function value that turns an already inflated view
 * into its binding.
 */
package fileDetails

import android.view.View
import com.quaranix.messenger.android.databinding.ActivityFileDetailsBinding

object FileDetailsBindingFactory: (View) -> ActivityFileDetailsBinding {
    override fun invoke(view: View): ActivityFileDetailsBinding = ActivityFileDetailsBinding.bind(view)
}
