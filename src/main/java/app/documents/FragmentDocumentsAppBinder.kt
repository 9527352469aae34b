/*
 * Binds an already inflated fragment view to its generated FragmentDocumentsAppBinding, for the
 * fragment's viewBinding delegate.
 */
package app.documents

import android.view.View
import com.quaranix.messenger.android.databinding.FragmentDocumentsAppBinding

object FragmentDocumentsAppBinder : (View) -> FragmentDocumentsAppBinding {

    override fun invoke(view: View): FragmentDocumentsAppBinding = FragmentDocumentsAppBinding.bind(view)
}
