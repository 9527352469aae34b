/*
 * Wraps FragmentMenuNavigationsBinding.bind as a (View) -> binding function for delegates that
 * take one.
 */
package app.menu

import android.view.View
import com.quaranix.messenger.android.databinding.FragmentMenuNavigationsBinding

object BindingFactory : (View) -> FragmentMenuNavigationsBinding {
  override fun invoke(view: View): FragmentMenuNavigationsBinding = FragmentMenuNavigationsBinding.bind(view)
}
