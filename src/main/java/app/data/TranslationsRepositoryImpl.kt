/*
 * Resolves strings and plurals by first looking up a custom translation keyed by the resource's
 * translation key plus a suffix. When none exists or the lookup throws, it falls back to the
 * Android resources. Custom translations are loaded by loadCustomTranslationsJob, either launched
 * with a callback or awaited as a suspending call. Blocking and LiveData variants pass the work to
 * separate blocks.
 */
package app.data

import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.analytics.getFallbackPlural
import app.analytics.getTranslationKey
import app.persistence.dao.CustomTranslationsDao
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class TranslationsRepositoryImpl(application: Context,
                                 translationsDao: CustomTranslationsDao,
                                 coyoApiInterface: CoyoApiInterface,) : TranslationsRepository {
    val context: Context = application
    val translations: CustomTranslationsDao = translationsDao
    val api: CoyoApiInterface = coyoApiInterface

    /**
     * Picks the form by quantity: with a non-null count, 0 gives the zero string, with count
     * passed as its resource id. Quantity 1 uses "_one", and any other quantity, such as 5 or 0
     * without count, uses "_other".
     */
    override fun getPluralOrCount(id: Int, count: Int?, quantity: Int, vararg formatArgs: Any?): String {
        return try {
            when {
                count != null && quantity == 0 -> getZeroString(count, *formatArgs)
                quantity == 1 -> getPluralTranslation(id, quantity, "_one", *formatArgs)
                else -> getPluralTranslation(id, quantity, "_other", *formatArgs)
            }
        } catch (ex: Exception) {
            // Any exception from the chosen lookup falls back to getFallbackPlural with the same
            // arguments.
            context.resources.getFallbackPlural(id, count, quantity, *formatArgs)
        }
    }

    /**
     * Builds the key from the translation key plus the suffix in extra, for example "_one". A
     * stored template is formatted with formatArgs, and an id of 0 yields an empty string.
     */
    override fun getPluralTranslation(id: Int, quantity: Int, extra: String, vararg formatArgs: Any?): String {
        if (id == 0) return ""
        return try {
            val resources = context.resources

            val key = "${resources.getTranslationKey(id)}${extra}"
            val translation = translations.findByKey(key)
            if (translation != null) {
                String.format(translation.customTranslation!!, *formatArgs)
            } else {
                context.resources.getQuantityString(id, quantity, *formatArgs)
            }
        } catch (ex: Exception) {
            // A null template, a bad format or a failed key lookup all end here, in the Android
            // quantity string.
            context.resources.getQuantityString(id, quantity, *formatArgs)
        }
    }

    override fun getZeroString(id: Int, vararg formatArgs: Any?): String {
        if (id == 0) return ""
        return try {
            val resources = context.resources

            // The zero form uses the "_zero" suffix and falls back to the plain string resource,
            // not a plural.
            val key = "${resources.getTranslationKey(id)}_zero"
            val translation = translations.findByKey(key)
            if (translation != null) {
                String.format(translation.customTranslation!!, *formatArgs)
            } else {
                context.getString(id, *formatArgs)
            }
        } catch (ex: Exception) {
            context.getString(id, *formatArgs)
        }
    }

    override fun getStringBlocking(id: Int, vararg formatArgs: Any?): String {
        // Blocks the calling thread until the block finishes on the IO dispatcher.
        return runBlocking(Dispatchers.IO, BlockingStringBlock(this@TranslationsRepositoryImpl, id, formatArgs))
    }

    override fun observeString(id: Int, vararg formatArgs: Any?) : LiveData<String> {
        val job = kotlinx.coroutines.flow.callbackFlow(
            ObserveStringBlock(this@TranslationsRepositoryImpl, id, formatArgs)
        ).asLiveData()
        return job
    }

    override fun observePlural(id: Int, quantity: Int, vararg formatArgs: Any?) : LiveData<String> {
        val job = kotlinx.coroutines.flow.callbackFlow(
            ObservePluralBlock(null, quantity, this@TranslationsRepositoryImpl, formatArgs, id)
        ).asLiveData()
        return job
    }

    override fun loadCustomTranslations(resources: Resources, customTranslationUpdatesCallBack: () -> Unit) {
        // Launches in a new scope that is not tied to the caller, so this returns at once and is
        // not cancelled with the caller.
        CoroutineScope(Dispatchers.IO).launch {
            loadCustomTranslationsJob(resources, customTranslationUpdatesCallBack)
        }
    }

    override suspend fun loadTranslations() {
        kotlinx.coroutines.withContext(Dispatchers.IO) {
            // Suspends until loading finishes, and the empty callback is still dispatched to the
            // main thread.
            loadCustomTranslationsJob(context.resources) {}
        }
    }
}
