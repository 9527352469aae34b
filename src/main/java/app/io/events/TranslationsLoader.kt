/*
 * Starts loading translations with a callback that routes the launch once they are ready;
 * exceptions thrown while starting the load are logged and reported instead of crashing.
 */
package app.io.events

import com.quaranix.messenger.android.feature.main.MainActivity
import timber.log.Timber

class TranslationsLoader(
    private val activity: MainActivity,
) {

    fun load() {
        try {
            activity.translationsRepository.loadTranslations(
                activity.resources, MainStartupAction(activity, 1)
            )
        } catch (e: Exception) {
            Timber.e(e)
            activity.crashProxy.reportError(e)
        }
    }
}
