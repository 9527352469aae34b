package terms

import com.quaranix.messenger.android.feature.terms.AcceptTermsViewModel
import com.quaranix.messenger.android.io.model.receive.TermsResponse
import mx.u0_2
import xo.h_2

// action: 0 publishes the received terms, 1 maps the agreement flag to an observable,
// any other value navigates home once nothing is left to agree to
class AcceptTermsObserver(private val model: AcceptTermsViewModel, private val action: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (action) {
        0 -> {
            ((p1 as u0_2<*>).b as TermsResponse?)?.let { model.termsResponse.j(it) }
            Unit
        }
        // When agreement is needed, the live prefs observable is followed; otherwise a fixed false
        // is emitted.
        1 -> if (p1 as Boolean) model.prefs.hasToAgreeTermsObservType else h_2.i(false)
        else -> {
            // Home is reached only if the user is still logged in, so a decline does not bounce
            // back.
            if (!(p1 as Boolean) && model.prefs.isLoggedIn) model.navigation.j(NavigationTarget.HOME)
            Unit
        }
    }
}
