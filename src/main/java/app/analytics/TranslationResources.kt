package app.analytics

import android.content.res.Resources

/**
 * The key under which the server stores a custom text for the bundled resource [id]: the
 * resource's entry name, e.g. "tab_notifications_title" for R.string.tab_notifications_title.
 * Plural and zero forms append "_one", "_other" or "_zero" to it.
 */
fun Resources.getTranslationKey(id: Int): String = getResourceEntryName(id)

/**
 * The bundled text when no custom translation can be used: the zero-wording string [count] when
 * it is given and [quantity] is 0, otherwise the plural resource [id] for [quantity].
 */
fun Resources.getFallbackPlural(id: Int, count: Int?, quantity: Int, vararg formatArgs: Any?): String =
    if (count != null && quantity == 0) {
        getString(count, *formatArgs)
    } else {
        getQuantityString(id, quantity, *formatArgs)
    }
