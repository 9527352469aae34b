/*
 * A one-argument callback for HomepageFragment whose behavior depends on kind. Kind 0 shows an
 * error dialog for a non-null message. Kind 1 resolves an image URL through the fragment's
 * imageUrlFormatError. Any other kind opens a URL made absolute with the stored domain. Each kind
 * casts its argument to String, so a non-String argument fails with a cast error, and kinds 1 and
 * up also fail on null.
 */
package app.homepage

import com.quaranix.beats.engage.android.R
import app.session.DialogButton
import contentapp.ui.ErrorDialogAction as ErrorAction
import app.globalsearch.LiveDataObserver
import app.analytics.toAbsoluteUrl
import app.analytics.translateDialogTexts

class HomepageActions(private val owner: HomepageFragment, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            val message = arg as String?
            if (message != null) {
                val activity = owner.activity
                // Nothing is shown when the fragment has no activity, and a null message also does
                // nothing.
                if (activity != null) {
                    val viewModel = owner.viewModel
                    // Only the third button gets a label, the shared OK string. The translated
                    // texts are observed on the view lifecycle owner, so the observation ends with
                    // the fragment's view.
                    translateDialogTexts(
                        DialogButton(emptyArray(), 0),
                        DialogButton(emptyArray(), 0),
                        DialogButton(emptyArray(), R.string.shared_ok),
                        DialogButton(emptyArray(), 0),
                        viewModel.translationsRepository
                    ).observe(owner.viewLifecycleOwner, LiveDataObserver(9, ErrorAction(activity, message, 2)))
                }
            }
            // Kind 0 returns Unit whether or not a dialog was shown.
            Unit
        }
        1 -> owner.imageUrlFormatError.resolveUrl(arg as String)
        else -> {
            owner.urlNavigator.open((arg as String).toAbsoluteUrl(owner.sharedPrefsStorage.domain))
            Unit
        }
    }
}
