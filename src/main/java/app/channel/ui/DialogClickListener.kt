/*
 * Handles a click in one of two dialogs chosen by caseIndex: 0 deletes the clicked channel
 * message, and any other value saves the chosen feedback-reminder frequency in settings.
 */
package app.channel.ui

import android.content.DialogInterface
import app.databinding.SettingsBinding
import app.feedback.FeedbackReminder
import app.prefs.ChannelMessageItem
import app.settings.FeedbackFrequencies
import app.ui.BaseActivity
import com.quaranix.messenger.android.feature.settings.SettingsActivity

class DialogClickListener(private val target: BaseActivity, private val data: Any, private val caseIndex: Int) : android.content.DialogInterface.OnClickListener {
    override fun onClick(di: android.content.DialogInterface, which: Int) {
        when (caseIndex) {
            0 -> {
                val activity = target as ChannelActivity
                val clickedMessage = data as ChannelMessageItem

                // A message with no server id is deleted using an empty string.
                activity.getViewModel().deleteMessage(clickedMessage.message.serverId ?: "")

                di.dismiss()
            }
            else -> {
                val activity = target as SettingsActivity
                val binding = data as SettingsBinding

                // which is the tapped item's position. It is stored as the frequency and also
                // indexes FeedbackFrequencies.labels to pick the label shown.
                activity.sharedPrefsStorage.preferences
                        .getInteger("key_feedback_reminder_frequency", FeedbackReminder.DEFAULT_FREQUENCY)
                        .set(which)

                binding.feedbackFrequencyValue.text = activity.getString(FeedbackFrequencies.labels[which])

                di.dismiss()
            }
        }
    }
}
