package app.views.bind

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/** The view binding of [fragment]'s view, made by [bind] (the same delegate as Fragment.viewBinding). */
fun <T> viewBinding(fragment: Fragment, bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
    fragment.viewBinding(bind)
