package app.security

import com.quaranix.messenger.android.feature.settings.password.PasswordFragment

class ClearLockAndExit(private val fragment: PasswordFragment) {
    fun run() {
        // Resets the counter of failed unlock attempts before leaving the app
        fragment.viewModel.sharedPrefsStorage.settings.getInteger("key_user_invalid_app_unlock_attempts", 0).set(0)
        // Marks the app-lock session inactive before the activity stack is closed, so the next
        // start asks for unlock again.
        fragment.sessionTimeoutManager.sessionActiveMutable.setValue(false)
        // Finishes this activity and every activity below it in the same task.
        fragment.requireActivity().finishAffinity()
        fragment.mainRouter.route()
    }
}
