/*
 * Handles clicks on the welcome screen. Action 0 starts login, and any other action posts the
 * privacy-policy link event. Login takes the instance URL from resources, falls back to the stored
 * restriction tenant URL when that is empty, and submits the result as a domain. If the URL is
 * still blank, it posts SHOW_NEXT_STEP instead.
 */
package onboard

import android.view.View
import android.widget.Toast
import com.quaranix.beats.engage.android.R
import onboarding.LoginEvent
import onboarding.OnboardingPage

internal class WelcomeClickListener(private val fragment: WelcomeFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = fragment.viewModel
        when (action) {
            0 -> {
                val cacheDir = fragment.requireContext().cacheDir
                val callback = { message: String ->
                    Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show()
                }
                
                var url: String? = fragment.getString(R.string.coyo_instance_url)
                if (url == null) {
                    url = ""
                }
                
                // Without a configured instance URL, fall back to the stored restriction tenant URL
                if (url.isEmpty()) {
                    url = viewModel.sharedPrefsStorage.rxPreferences.getString("key_restriction_tenant_url", "").get()
                }
                
                // A URL made only of whitespace is treated as missing.
                if (!url.isBlank()) {
                    // When the callback asks for a dialog, the unknown-host message is shown as a
                    // long toast on the UI thread. If the fragment has no activity, nothing is
                    // shown.
                    viewModel.submitDomain(url, cacheDir) { showDialog ->
                        if (showDialog) fragment.activity?.runOnUiThread { callback(fragment.getString(R.string.shared_unknown_host_exception)) }
                    }
                } else {
                    viewModel.pageLiveData.postValue(OnboardingPage.SHOW_NEXT_STEP)
                }
            }
            else -> {
                viewModel.linkEvent.postValue(LoginEvent.PRIVACY_POLICY)
            }
        }
    }
}
