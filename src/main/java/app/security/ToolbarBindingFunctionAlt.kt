/*
 * Same View-to-binding function as ToolbarBindingFunction, likewise delegating to
 * ViewDetailScreenToolbarBinding.bind for any View given.
 */
package app.security

import android.view.View
import com.quaranix.messenger.android.databinding.ViewDetailScreenToolbarBinding

object ToolbarBindingFunctionAlt : (@UnsafeVariance View) -> ViewDetailScreenToolbarBinding by ViewDetailScreenToolbarBinding::bind
