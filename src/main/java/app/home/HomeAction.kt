package app.home

import app.prefs.toV3
import com.quaranix.messenger.android.feature.home.HomeViewModel
import io.reactivex.rxjava3.core.Observable

/**
 * The home screen's reactions to the system-wide terms of use; [index] tells which:
 * 4 maps the stored "system_wide_terms_required" flag to whether the user must see the terms
 * ("show_terms", again on each change; never while the flag is off); 0 takes that answer and,
 * when the terms must be shown, marks them as not accepted, so that the app asks for them.
 */
class HomeAction(
    private val viewModel: HomeViewModel,
    private val index: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (index) {
        4 -> if (value == true) {
            viewModel.sharedPrefsStorage.settings.getBoolean("show_terms").asObservable().toV3()
        } else {
            Observable.just(false)
        }
        0 -> {
            if (value == true) viewModel.sharedPrefsStorage.isTosAccepted = false
            Unit
        }
        else -> throw IllegalArgumentException("No home action $index")
    }
}
