/*
 * Builds one of two list components for the blog article fragment on each invoke, chosen by the
 * constructor's index: 0 gives a blog adapter from the fragment's adapter factory, and any other
 * value gives a linear layout manager.
 */
package app.blog

import android.content.Context
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import app.analytics.dpToPx
import app.decorations.GridLayoutSpec
import app.widget.WidgetAppType

class ListComponentFactory(
    private val fragment: BlogArticleDetailsFragment,
    private val whichComponent: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (whichComponent) {
            0 -> fragment.adapterFactory.create(
                WidgetAppType.APP_TYPE_BLOG, fragment.activityHelper, fragment, GridLayoutSpec(
                    dpToPx(
                        8
                    ), 0, true
                ), fragment, fragment, fragment.navigator, fragment.urlNavigator, null, fragment
            )
            else -> {
                // requireContext throws while the fragment is not attached, so the factory must
                // only be invoked while it is.
                val context: Context = fragment.requireContext()
                SmootherScrollingLinearLayoutManager(context, 0, false, false, 30)
            }
        }
    }
}
