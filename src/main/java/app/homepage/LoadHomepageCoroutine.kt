/*
 * Loads one homepage widget inside a coroutine. The repository request runs widgetOptionCoroutine
 * and posts a generic error message on failure. The returned widget is then placed at pos in the
 * adapter, and after runs.
 */
package app.homepage

import app.widgets.WidgetsState
import com.quaranix.beats.engage.android.R

class LoadHomepageCoroutine(private val owner: HomepageFragment, private val uid: String, private val label: String, private val type: String?, private val pos: Int, private val after: () -> Unit) {
    suspend operator fun invoke() {
        val model = owner.getViewModel()
        model.widgetRepository.requestWidget(uid, { model.widgetOptionCoroutine(uid, label, type) }, { model.errorMessage.postValue(R.string.error_generic) }).apply {
            (owner.adapter as WidgetsState).setWidget(this, pos)
            after.invoke()
        }
    }
}
