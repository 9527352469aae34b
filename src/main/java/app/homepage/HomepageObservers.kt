package app.homepage

import android.view.View
import androidx.lifecycle.Observer
import app.views.bind.showToast
import app.widgets.WidgetsState
import com.quaranix.messenger.android.io.model.receive.HeroTeaserSlide

/**
 * Observers of the homepage's view model: [kind] 0 shows the hero teasers (a list of
 * [HeroTeaserSlide]) above the widgets, 1 shows an error message (a string resource id), 2 shows
 * the widgets (a list), or the empty state when there are none.
 */
class HomepageObservers(private val fragment: HomepageFragment, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (fragment.adapter as WidgetsState).setHeroTeasers((value as List<*>).filterIsInstance<HeroTeaserSlide>())
            2 -> {
                val widgets = value as List<*>
                fragment.binding.emptyView.visibility = if (widgets.isEmpty()) View.VISIBLE else View.GONE
                // The adapter gets the list even when it is empty, so stale widgets are cleared.
                (fragment.adapter as WidgetsState).submitList(widgets)
            }
            else -> (value as Int?)?.let { fragment.requireContext().showToast(it) }
        }
    }
}
