package app.text

import android.content.Context

/** A string resource [resId] with the [formatArgs] it is formatted with. */
class TextResource(val formatArgs: Array<Any?>, val resId: Int) {

    /** The text in [context]'s language. */
    fun resolve(context: Context): String = context.getString(resId, *formatArgs)
}
