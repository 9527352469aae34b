/*
 * Saves one widget option inside a coroutine. The repository request runs setWidgetOptionCoroutine
 * with visible and posts a generic error message on failure. The returned widget then replaces the
 * one at pos in the adapter before after runs.
 */
package app.homepage

import app.widgets.WidgetsState
import com.quaranix.beats.engage.android.R

class LoadSettingsCoroutine(private val owner: HomepageFragment, private val uid: String, private val label: String, private val visible: Boolean, private val pos: Int, private val after: () -> Unit) {
    suspend operator fun invoke() {
        val model = owner.getViewModel()
        model.widgetRepository.requestWidget(uid, { model.setWidgetOptionCoroutine(uid, label, visible) }, { model.errorMessage.postValue(R.string.error_generic) }).apply {
            (owner.adapter as WidgetsState).setWidget(this, pos)
            after.invoke()
        }
    }
}
