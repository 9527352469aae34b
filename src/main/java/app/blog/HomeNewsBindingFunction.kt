/*
 * Binds an already inflated home news view to its generated view-binding class.
 */
package app.blog

import android.view.View
import com.quaranix.messenger.android.databinding.FragmentHomeNewsBinding

object HomeNewsBindingFunction : Function1<View, FragmentHomeNewsBinding> {
  override fun invoke(p0: View): FragmentHomeNewsBinding = FragmentHomeNewsBinding.bind(p0)
}
