package app.security

import android.view.View
import kc.ViewDetailScreenToolbarBinding

/**
 * A singleton function that binds a View to a ViewDetailScreenToolbarBinding.
 */
object ToolbarBindingFunction : (@UnsafeVariance View) -> ViewDetailScreenToolbarBinding by ViewDetailScreenToolbarBinding::bind
