package app.util

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LiveData
import app.data.TranslationsRepository
import app.text.TextResource

/**
 * Shows a view model's short messages to the user, in the app's language (custom texts first):
 * [showMessage] gives a LiveData that shows the message once a screen observes it.
 */
class UiMessenger(
    private val context: Context,
    private val translationsRepository: TranslationsRepository,
) {

    /** The text of [resource] in the app's language. */
    fun text(resource: TextResource): String =
        translationsRepository.getStringBlocking(resource.resId, *resource.formatArgs)

    /** The message [resId]; it shows (once) when the returned LiveData gets its first observer. */
    fun showMessage(resId: Int, vararg formatArgs: Any?): LiveData<Unit> = object : LiveData<Unit>() {
        private var shown = false

        override fun onActive() {
            if (shown) return
            shown = true
            Toast.makeText(context, translationsRepository.getStringBlocking(resId, *formatArgs), Toast.LENGTH_LONG).show()
            value = Unit
        }
    }
}
