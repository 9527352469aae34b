/*
 * Lazy initializer for LikesFragment, chosen by kind: 0 builds the LikesAdapter from the
 * fragment's injected fields, 1 builds a SmootherScrollingLinearLayoutManager, and any other kind
 * builds a navigator from navigatorFactory for the host activity.
 */
package likes.ui

import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager

class LikesFragmentFactory(private val fragment: LikesFragment, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> LikesAdapter(fragment.viewLifecycleOwner, fragment.imageLoader, fragment.coroutineContext, fragment.reactionsViewModel, fragment, fragment.sharedPrefsStorage, fragment.featureManager)
            1 -> SmootherScrollingLinearLayoutManager(fragment.requireContext())
            else -> fragment.navigatorFactory.create(fragment.requireActivity())
        }
    }
}
