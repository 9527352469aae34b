package app.homepage

import kf.WidgetsState
import app.repository.HomepageRepository

/**
 * Like LoadHomepageCoroutine, but it requests the widget using the visibility option.
 */
class LoadSettingsCoroutine(private val owner: HomepageFragment, private val uid: String, private val label: String, private val visible: Boolean, private val pos: Int, private val after: () -> Unit) {
    suspend operator fun invoke() {
        val model = owner.viewModel
        (model.widgetRepository as HomepageRepository).requestWidget(uid, SetWidgetOptionCoroutine(model, uid, label, visible, null), SetErrorCoroutine(model, null)).apply {
            (owner.adapter as WidgetsState).setWidget(this, pos)
            // Runs after the widget is placed at pos.
            after.invoke()
        }
    }
}
