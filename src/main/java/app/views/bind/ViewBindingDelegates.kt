package app.views.bind

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The binding of this activity's content view, made by [bind] on first use (after setContentView,
 * or the layout given to the activity's constructor, has run).
 */
fun <T> ComponentActivity.viewBinding(bind: (View) -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    val content = findViewById<ViewGroup>(android.R.id.content)
    bind(content.getChildAt(0))
}

/**
 * The screens' name for [viewBinding]: the binding of this activity's content view, made by [bind]
 * on first use.
 */
fun <T> ComponentActivity.bindActivityViewBinding(bind: (View) -> T): Lazy<T> = viewBinding(bind)

/**
 * A binding that the activity inflates itself on first use (the activity then sets its root as
 * the content view).
 */
@JvmName("bindActivityViewBindingInflated")
fun <T> ComponentActivity.bindActivityViewBinding(inflate: (LayoutInflater) -> T): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) { inflate(layoutInflater) }

/**
 * The binding of this fragment's view, made by [bind] on first use after the view was created and
 * made again once the fragment has a new view.
 */
fun <T> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> = FragmentViewBinding(bind)

private class FragmentViewBinding<T>(private val bind: (View) -> T) : ReadOnlyProperty<Fragment, T> {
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
