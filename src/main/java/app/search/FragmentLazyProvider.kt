/*
 * Supplies lazily built objects for SearchFilterFragment by kind: 0 a scrolling layout manager, 1
 * the host activity, any other a decoration over the fragment's adapter.
 */
package app.search

import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager

class FragmentLazyProvider(private val fragment: SearchFilterFragment, private val kind: Int) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> SmootherScrollingLinearLayoutManager(fragment.requireContext())
            1 -> fragment.requireActivity()
            else -> FilterItemDecoration(fragment.requireContext(), fragment.adapter)
        }
    }
}
