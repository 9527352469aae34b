package app.data

import android.content.res.Resources
import androidx.lifecycle.LiveData

/**
 * UI texts with server-side custom translations taking precedence over the bundled resources.
 * Custom texts are stored by [app.analytics.getTranslationKey] of the resource, plural forms with
 * the suffix "_one", "_other" or "_zero".
 */
interface TranslationsRepository {
    /** Plural text for [quantity]; with a [count] string id given, quantity 0 uses that zero text. */
    fun getPluralOrCount(id: Int, count: Int?, quantity: Int, vararg formatArgs: Any?): String

    /** Plural text for [quantity], the custom text being looked up under the key plus [extra]. */
    fun getPluralTranslation(id: Int, quantity: Int, extra: String, vararg formatArgs: Any?): String

    /** The "_zero" custom text for the string [id], else the bundled string. */
    fun getZeroString(id: Int, vararg formatArgs: Any?): String

    /** The text for the string [id], read on the IO dispatcher while the caller waits. */
    fun getStringBlocking(id: Int, vararg formatArgs: Any?): String

    /** The text for the string [id] as LiveData, looked up again whenever it becomes active. */
    fun observeString(id: Int, vararg formatArgs: Any?): LiveData<String>

    /** The plural text for [quantity] as LiveData. */
    fun observePlural(id: Int, quantity: Int, vararg formatArgs: Any?): LiveData<String>

    /** Loads the custom texts for the device language from the server and stores them. */
    fun loadCustomTranslations(resources: Resources, customTranslationUpdatesCallBack: () -> Unit)

    /** [loadCustomTranslations] for a [callback] of any result (the start's route, [app.io.events.TranslationsLoader]). */
    fun loadTranslations(resources: Resources, callback: () -> Any?) = loadCustomTranslations(resources) { callback() }

    /** Loads the tenant's custom texts for the device language into the store, in the caller's coroutine. */
    suspend fun loadTranslations()
}
