/*
 * A no-argument supplier for HomepageFragment chosen by kind. Kind 0 builds the homepage widget
 * adapter and passes the fragment in several listener positions. Kind 1 makes a smooth-scrolling
 * linear layout manager, and any other kind returns the fragment's session store.
 */
package app.homepage

import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import app.widget.WidgetAppType
import app.decorations.GridLayoutSpec
import app.analytics.dp

class HomepageSuppliers(private val owner: HomepageFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> owner.adapterFactory.create(
            WidgetAppType.APP_TYPE_HOMEPAGE,
            owner.activityHelper,
            owner,
            GridLayoutSpec(8.dp, 0, true),
            owner,
            owner,
            owner.navigator,
            owner.urlNavigator,
            owner.webViewHelper,
            owner
        )
        // requireContext throws when the fragment is not attached, so kind 1 must be called while
        // it is attached.
        1 -> SmootherScrollingLinearLayoutManager(owner.requireContext())
        else -> owner.sessionStore
    }
}
