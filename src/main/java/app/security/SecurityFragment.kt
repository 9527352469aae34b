/*
 * Builds the security settings screen from the view model's session state and from stored
 * preferences. onViewCreated sets up the turn-passcode row, the change-passcode row, and the
 * biometric row and switch. Clicks on the two rows go to SecurityClickListener with indices 0 and
 * 1, and the switch goes to BiometricCheckedListener. Whether a passcode session is active picks
 * the first row's label and decides whether the change row and biometric controls appear.
 */
package app.security

import android.os.Bundle
import android.view.View
import androidx.biometric.BiometricManager
import androidx.fragment.app.viewModels
import app.inject.InjectableFragment
import app.prefs.SharedPrefsStorage
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.settings.password.SecurityViewModel
import com.quaranix.messenger.android.databinding.FragmentSecurityBinding
import javax.inject.Inject
import listeners.BiometricCheckedListener
import app.views.bind.viewBinding

class SecurityFragment :
    InjectableFragment(R.layout.fragment_security) {

    private val binding by viewBinding(FragmentSecurityBinding::bind)

    @Inject
    lateinit var sharedPrefsStorage: SharedPrefsStorage

    /**
     * Created lazily; each .value read below reaches the same SecurityViewModel scoped to this
     * fragment.
     */
    val viewModelProvider = viewModels<SecurityViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.turnPasscodeRow.apply {
            title.text = context?.getString(
                if (viewModelProvider.value.appLockTimeOutDelegate.isSessionActive()) {
                    R.string.security_turn_passcode_off_button
                } else {
                    R.string.security_turn_passcode_on_button
                }
            )
            arrow.visibility = View.GONE
        }.also {
            it.root.setOnClickListener(SecurityClickListener(this, 0))
            // With app lock enabled in preferences, the row is hidden whatever its label.
            if (sharedPrefsStorage.isAppLockEnabled()) {
                it.root.visibility = View.GONE
            }
        }
        binding.changePasscodeRow.apply {
            title.text = context?.getString(R.string.security_change_passcode_button)
            arrow.visibility = View.GONE
        }.also {
            it.root.setOnClickListener(SecurityClickListener(this, 1))
            it.root.visibility =
                if (viewModelProvider.value.appLockTimeOutDelegate.isSessionActive()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
        binding.biometricRow.visibility = getSwitchVisibility()
        binding.biometricSwitch.apply {
            visibility = getSwitchVisibility()
            // isChecked is assigned before the listener is attached, so restoring the stored state
            // does not fire BiometricCheckedListener.
            isChecked = sharedPrefsStorage.isBiometricUnlockEnabled()
        }.also {
            it.setOnCheckedChangeListener(BiometricCheckedListener(this, 1))
        }
    }

    // Biometric options are only offered when a passcode is set and strong
    // biometrics are available or can still be enrolled.
    fun getSwitchVisibility(): Int {
        val viewModel = viewModelProvider.value
        return if (viewModel.appLockTimeOutDelegate.isSessionActive()) {
            // True when strong biometrics can authenticate or only lack enrollment; null without
            // an activity, which yields GONE.
            val isNougatAndAbove = activity?.let {
                BiometricManager
                    .from(it)
                    .canAuthenticate(
                        BiometricManager.Authenticators.BIOMETRIC_STRONG
                    ).let { status ->
                        status == BiometricManager.BIOMETRIC_SUCCESS ||
                            status == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
                    }
            }
            // Example: session active, status BIOMETRIC_ERROR_NONE_ENROLLED and isBiometricEnabled
            // true gives VISIBLE; any false or null gives GONE.
            if ((isNougatAndAbove == true) && viewModel.isBiometricEnabled()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            View.GONE
        }
    }
}
