/*
 * Passes a View to ActivitySecurityBinding.bind, usable wherever a View-to-binding function is
 * expected.
 */
package app.security

import android.view.View
import com.quaranix.messenger.android.databinding.ActivitySecurityBinding

object SecurityBindingFunction2 : (@UnsafeVariance View) -> ActivitySecurityBinding by ActivitySecurityBinding::bind
