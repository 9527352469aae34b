package app.helpers

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Binding helpers of the screens. */
object AppHelpers {

    /**
     * The binding of a fragment's view, made by [bind] on first use after the view was created and
     * made again once the fragment has a new view.
     */
    fun <T> bindFragmentViewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
        object : ReadOnlyProperty<Fragment, T> {
            private var view: View? = null
            private var binding: T? = null

            override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
                val current = thisRef.requireView()
                val cached = binding
                if (cached != null && view === current) return cached
                return bind(current).also {
                    view = current
                    binding = it
                }
            }
        }
}
