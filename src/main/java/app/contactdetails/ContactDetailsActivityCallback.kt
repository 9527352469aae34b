/*
 * Runs one of four UI reactions of the contact details screen, chosen by kind. Each call casts the
 * argument to what that branch expects and always returns Unit. kind 0 redraws the avatar, 1 shows
 * a toast, 2 shows or hides the loading indicator, and any other value opens a channel.
 */
package app.contactdetails

import app.chat.model.Channel
import app.views.bind.showToast
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity

/**
 * Callbacks of [ContactDetailsActivity]; [kind] selects which one runs.
 */
class ContactDetailsActivityCallback(private val activity: ContactDetailsActivity, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val avatarUrl = arg as String?
                activity.imageLoader.showContactAvatar(activity.contactProfile.copy(avatar = avatarUrl ?: activity.contactProfile.avatar),
                        activity.binding.contactAvatar.avatar, activity.binding.contactAvatar.initials)
            }
            1 -> {
                val messageId = arg as Int?
                activity.showToast(messageId!!)
            }
            2 -> {
                val loading = arg as Boolean?
                if (loading != null) {
                    if (loading) {
                        activity.binding.loadingIndicator.show()
                    } else {
                        activity.binding.loadingIndicator.hide()
                    }
                }
            }
            else -> {
                val channel = arg as Channel?
                if (channel != null) {
                    val extras = activity.intent.extras
                    // If the intent has no extras or no recreateHomeActivity key, the default of
                    // true is passed to openChannel.
                    activity.navigator.openChannel(channel, extras?.getBoolean("recreateHomeActivity", true) ?: true)
                }
            }
        }
        return Unit
    }
}
