/*
 * Binds an already inflated view to its wiki app fragment binding as a reusable function object.
 */
package app.ui.actions

import android.view.View
import com.quaranix.messenger.android.databinding.FragmentWikiAppBinding

object WikiAppBinder : (View) -> FragmentWikiAppBinding {
  override fun invoke(view: View): FragmentWikiAppBinding = FragmentWikiAppBinding.bind(view)
}
