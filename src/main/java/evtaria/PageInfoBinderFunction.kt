package evtaria

import android.view.View
import com.quaranix.messenger.android.databinding.PageInfoFragmentBinding

/**
 * Binds an inflated page_info_fragment root view. The shared INSTANCE feeds the fragment's
 * viewBinding delegate.
 */
class PageInfoBinderFunction : Function1<View, PageInfoFragmentBinding> {
    companion object {
        val INSTANCE = PageInfoBinderFunction()
    }

    override fun invoke(view: View): PageInfoFragmentBinding = PageInfoFragmentBinding.bind(view)
}
