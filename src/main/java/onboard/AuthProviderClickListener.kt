package onboard

import com.quaranix.messenger.android.io.model.receive.AuthProvider

/**
 * Told when the user picks a single sign-on provider to sign in with.
 */
interface AuthProviderClickListener {
    fun onAuthProviderClick(provider: AuthProvider)
}
