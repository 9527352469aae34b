package app.homepage

import kf.WidgetsState
import app.repository.HomepageRepository

/**
 * Fetches one widget, stores it at pos in the adapter, then runs after.
 */
class LoadHomepageCoroutine(private val owner: HomepageFragment, private val uid: String, private val label: String, private val type: String, private val pos: Int, private val after: () -> Unit) {
    suspend operator fun invoke() {
        val model = owner.viewModel
        (model.widgetRepository as HomepageRepository).requestWidget(uid, WidgetOptionCoroutine(model, uid, label, type, null), LoadErrorCoroutine(model, null)).apply {
            (owner.adapter as WidgetsState).setWidget(this, pos)
            // Runs only once the widget has been stored.
            after.invoke()
        }
    }
}
