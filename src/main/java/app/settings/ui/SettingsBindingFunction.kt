/*
 * Exposes ActivitySettingsBinding.bind as a one-argument function object, reached through a single
 * shared instance.
 */
package app.settings.ui

import android.view.View
import com.quaranix.messenger.android.databinding.ActivitySettingsBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 and the JVM signature describe the static bind method being referenced.
 */
class SettingsBindingFunction : FunctionReferenceImpl(
    1,
    ActivitySettingsBinding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lcom/quaranix/messenger/android/databinding/ActivitySettingsBinding;",
    0
), Function1<View, Any?> {

    companion object {
        val instance = SettingsBindingFunction()
    }

    override fun invoke(p1: View) = ActivitySettingsBinding.bind(p1)
}
