/*
 * Binds an already inflated view to its generated ActivityDocumentAppBinding, as a plain function
 * object.
 */
package app.documents

import android.view.View
import com.quaranix.messenger.android.databinding.ActivityDocumentAppBinding

object ActivityDocumentAppBinder: (View) -> ActivityDocumentAppBinding {

    override fun invoke(view: View): ActivityDocumentAppBinding = ActivityDocumentAppBinding.bind(view)
}
