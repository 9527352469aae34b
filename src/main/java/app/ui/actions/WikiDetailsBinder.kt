/*
 * Binds an already inflated view to its wiki details fragment binding as a reusable function
 * object.
 */
package app.ui.actions

import android.view.View
import com.quaranix.messenger.android.databinding.FragmentWikiDetailsBinding

object WikiDetailsBinder : (View) -> FragmentWikiDetailsBinding {
  override fun invoke(view: View): FragmentWikiDetailsBinding = FragmentWikiDetailsBinding.bind(view)
}
