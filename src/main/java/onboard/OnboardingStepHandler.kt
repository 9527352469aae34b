/*
 * Holds the login-flow steps as one function, picked by the index given at construction. Index 0
 * loads the session. Index 3 loads it only when no password change is enforced. Index 1 finishes
 * the login after a password change, index 2 passes the thrown error to handleError, and any other
 * index loads the configuration.
 */
package onboard

import com.quaranix.messenger.android.feature.onboard.OnboardingViewModel

// Steps of the onboarding view model's login streams, chosen by index.
class OnboardingStepHandler(private val viewModel: OnboardingViewModel, private val index: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val unit = Unit
        val model = viewModel
        return when (index) {
            0 -> model.loadSession()
            1 -> {
                model.prefs.enforcePasswordChange = false
                model.sessionCleaner.reset()
                model.dataCleaner.clear()
                model.loginRepository.onLoggedIn()
                val prefs = model.prefs
                if (prefs.isLoginComplete && !prefs.isTouAccepted) {
                    // Terms not accepted yet are agreed to before the app opens.
                    model.agreeTouEvents.j(OnboardingStep.AGREE_TOU)
                } else {
                    model.homeEvents.j(OnboardingDestination.HOME)
                }
                unit
            }
            2 -> {
                // Index 2 expects a Throwable; any other argument makes this cast throw
                // ClassCastException.
                val e = o as Throwable
                model.handleError(e)
                unit
            }
            3 -> {
                val prefs = model.prefs
                // Example: if a change is enforced, this returns xo.p_2.c(Unit) and the session is
                // not loaded.
                if (!prefs.isPasswordChangeEnforced) model.loadSession() else xo.p_2.c(unit)
            }
            else -> {
                model.backendVersionChecker.loadConfiguration()
            }
        }
    }
}
