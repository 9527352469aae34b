/*
 * Supplies a news fragment's list parts on demand. viewType 0 gives a layout manager, and any
 * other value gives a NewsListAdapter wired to the fragment's image loader and preferences.
 */
package app.blog

import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager

class NewsAdapterProvider(
    val fragment: HomeNewsFragment,
    val viewType: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (viewType) {
            0 -> SmootherScrollingLinearLayoutManager(
                fragment.requireContext()
            )
            else -> NewsListAdapter(
                fragment,
                fragment,
                fragment.imageLoader,
                fragment.sharedPrefsStorage
            )
        }
    }
}
