/*
 * Exposes ViewDetailScreenToolbarBinding.bind as a one-argument function that can be passed
 * wherever a View-to-binding function is expected.
 */
package app.settings.ui

import android.view.View
import com.quaranix.messenger.android.databinding.ViewDetailScreenToolbarBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to [ViewDetailScreenToolbarBinding.bind].
 */
class ToolbarBindingFunction : FunctionReferenceImpl(
    1,
    ViewDetailScreenToolbarBinding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lcom/quaranix/messenger/android/databinding/ViewDetailScreenToolbarBinding;",
    0
), Function1<View, Any?> {

    /**
     * Internal singleton reference
     */
    companion object {
        /**
         * Created once when the companion is first used, then reused by every caller.
         */
        val instance = ToolbarBindingFunction()
    }

    /**
     * Returns the toolbar binding for the given view.
     */
    override fun invoke(p1: View) = ViewDetailScreenToolbarBinding.bind(p1)
}
