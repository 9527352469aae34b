package app.security

import android.view.View
import kc.ViewDetailScreenToolbarBinding

/**
 * A second singleton binder for ViewDetailScreenToolbarBinding.
 */
object ToolbarBindingFunctionAlt : (@UnsafeVariance View) -> ViewDetailScreenToolbarBinding by ViewDetailScreenToolbarBinding::bind
