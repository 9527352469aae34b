/*
 * Turns a View into a ViewDetailScreenToolbarBinding through its bind, as a reusable function
 * object.
 */
package app.security

import android.view.View
import com.quaranix.messenger.android.databinding.ViewDetailScreenToolbarBinding

object ToolbarBindingFunction : (@UnsafeVariance View) -> ViewDetailScreenToolbarBinding by ViewDetailScreenToolbarBinding::bind
