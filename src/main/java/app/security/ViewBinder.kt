/*
 * Binds an existing view to FragmentPasswordBinding as a reusable function object.
 */
package app.security

import android.view.View
import com.quaranix.messenger.android.databinding.FragmentPasswordBinding

object ViewBinder : Function1<View, Any?> {
  override fun invoke(view: View): Any? = FragmentPasswordBinding.bind(view)
}
