/*
 * Wraps FragmentSubCommentsBinding.bind as a function object that turns a root view into its
 * binding.
 */
package app.comments

import android.view.View

import com.quaranix.messenger.android.databinding.FragmentSubCommentsBinding

object SubCommentsBindingFunction : Function1<View, FragmentSubCommentsBinding> {
    override fun invoke(view: View): FragmentSubCommentsBinding {
        return FragmentSubCommentsBinding.bind(view)
    }
}
