package app.inject

import com.quaranix.messenger.android.io.model.receive.AppResponse

/** Told when the user taps one of a sender's apps. */
interface OnAppClickListener {
    fun onAppClicked(app: AppResponse)
}
