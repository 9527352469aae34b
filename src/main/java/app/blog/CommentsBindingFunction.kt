/*
 * Function object that binds an already inflated comments-fragment view to its generated view
 * binding.
 */
package app.blog

import android.view.View
import com.quaranix.messenger.android.databinding.FragmentCommentsBinding

object CommentsBindingFunction : Function1<View, FragmentCommentsBinding> {
    override fun invoke(view: View): FragmentCommentsBinding {
        return FragmentCommentsBinding.bind(view)
    }
}
