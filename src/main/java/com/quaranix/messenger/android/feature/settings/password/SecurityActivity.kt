/*
 * Hosts the security settings screen, choosing its content fragment once on first creation and
 * setting up the toolbar. The "key_go_to_unlock" extra drives several behaviours: it selects the
 * password fragment, makes back close the whole task affinity, and turns off the
 * secondary-activity flag.
 */
package com.quaranix.messenger.android.feature.settings.password

import android.os.Bundle
import androidx.activity.viewModels
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivitySecurityBinding
import app.security.SecurityFragment
import app.weblogin.GeneratedActivityBase
import app.views.bind.bindActivityViewBinding

class SecurityActivity : GeneratedActivityBase(R.layout.activity_security, 7) {

    override val isNonMainActivity: Boolean
        get() = false
    /**
     * True only when extras exist and "key_go_to_unlock" is false or missing; with no extras at
     * all it is false.
     */
    override val isSecondaryActivity: Boolean
        get() = intent.extras?.let { !it.getBoolean("key_go_to_unlock", false) } ?: false

    private val binding by bindActivityViewBinding(ActivitySecurityBinding::bind)
    private val toolbarBinding get() = binding.securityToolbar
    private val viewModel by viewModels<SecurityViewModel>()

    override fun onBackPressed() {
        // In unlock mode, finishAffinity also finishes the activities below this one in the task
        // that share its affinity, so back does not return to screens behind the lock.
        if (intent?.extras?.getBoolean("key_go_to_unlock", false) == true) {
            finishAffinity()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the existing fragment, so replacing it
        // again would throw away that restored state.
        if (savedInstanceState == null) {
            // Any one of the three extras, or the stored forced-biometric preference, selects
            // PasswordFragment; otherwise the general security settings fragment is shown.
            val fragment = if (intent?.extras?.getBoolean("key_go_to_unlock", false) == true ||
                intent?.extras?.getBoolean("key_set_initial_password", false) == true ||
                intent?.extras?.getBoolean("key_force_unlock", false) == true ||
                sharedPrefs.isForcedBiometricUnlock
            ) {
                // The fragment receives the same extras, so it can read the flags that selected
                // it.
                PasswordFragment().apply { arguments = intent.extras }
            } else {
                SecurityFragment()
            }
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.container, fragment)
                commit()
            }
        }
        toolbarBinding.apply {
            toolbar.title = null
            label.text = getString(R.string.settings_security_title)
            // The toolbar back arrow calls finish directly, so it does not take the finishAffinity
            // path that onBackPressed uses in unlock mode.
            navBack.setOnClickListener { finish() }
            setSupportActionBar(toolbar)
        }
    }
}
