package app.context

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity

/** Finds what a view's context stands for. */
object ContextUtils {

    /**
     * The activity behind [context], unwrapping context wrappers (a view's context is often one),
     * or null when there is none or it is not a FragmentActivity.
     */
    fun findActivity(context: Context?): FragmentActivity? {
        var current = context
        while (current != null) {
            if (current is FragmentActivity) return current
            current = (current as? ContextWrapper)?.baseContext
        }
        return null
    }
}
