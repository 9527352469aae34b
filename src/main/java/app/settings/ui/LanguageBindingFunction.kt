/*
 * Exposes ActivityLanguageBinding.bind as a one-argument function object, reached through a single
 * shared instance.
 */
package app.settings.ui

import android.view.View
import com.quaranix.messenger.android.databinding.ActivityLanguageBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 and the JVM signature describe the static bind method being referenced.
 */
class LanguageBindingFunction : FunctionReferenceImpl(
    1,
    ActivityLanguageBinding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lcom/quaranix/messenger/android/databinding/ActivityLanguageBinding;",
    0
), Function1<View, Any?> {

    companion object {
        val instance = LanguageBindingFunction()
    }

    override fun invoke(p1: View) = ActivityLanguageBinding.bind(p1)
}
