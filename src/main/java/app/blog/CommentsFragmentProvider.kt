/*
 * Builds one fragment dependency on demand for each viewType: layout managers, adapters, a
 * presenter, an initialization flag or a loading observer. Each case reads fragment state, so
 * invoke must run only once that state exists. Cases that call requireContext need an attached
 * fragment, and the observer case needs a created view for viewLifecycleOwner.
 */
package app.blog

import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.dpToPx
import app.globalsearch.LiveDataObserver
import app.decorations.GridLayoutSpec
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager

class CommentsFragmentProvider(
    val fragment: CommentsFragment,
    val viewType: Int
) : Function0<Any> {
    override fun invoke(): Any {
        when (viewType) {
            0 -> return LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.HORIZONTAL, false)
            1 -> return fragment.attachmentUploadsAdapterFactory.createViewModelFactory(fragment, fragment)
            2 -> {
                // reverseLayout places position 0 at the bottom and lays out later positions above
                // it.
                val layoutManager = SmootherScrollingLinearLayoutManager(
                    fragment.requireContext(),
                    reverseLayout = true
                )
                layoutManager.p1(true)
                return layoutManager
            }
            3 -> {
                return fragment.commentsAdapterFactory.create(fragment, fragment, fragment, fragment, fragment, fragment, GridLayoutSpec(dpToPx(2), 0, true), fragment)
            }
            4 -> return fragment.contactPresenterFactory.create(fragment.requireContext(), fragment)
            // Only records that the fragment is initialized, and returns Unit like the observer
            // case does.
            5 -> {
                fragment.initialized = true
                return Unit
            }
            else -> {
                val loading = fragment.viewModel.loadingState
                loading.observe(fragment.viewLifecycleOwner, LiveDataObserver(17, CommentsEventHandler(fragment, 3)))
            }
        }
        return Unit
    }
}
