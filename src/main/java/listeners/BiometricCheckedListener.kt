package listeners

import android.widget.CompoundButton
import app.security.SecurityFragment

/**
 * Checked-change listener of the security screen's switches; kind 1 is the biometric unlock
 * switch, which stores whether the app lock may be opened with biometrics.
 */
class BiometricCheckedListener(private val fragment: SecurityFragment, private val kind: Int) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            1 -> fragment.sharedPrefsStorage.setBiometricUnlockEnabled(isChecked)
        }
    }
}
