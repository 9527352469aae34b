package app.channel.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Keeps the unsent text of the chat shown by [activity] as the chat's draft: it is put back into
 * the chat box when the chat opens, and stored whenever the screen goes to the background.
 */
class InputViewModel(private val activity: ChannelActivity) : DefaultLifecycleObserver {

    init {
        activity.lifecycle.addObserver(this)
        activity.viewModel.observeDraft(activity.channelId).observe(activity) { draft ->
            // Only an empty box takes the draft, so nothing the user typed is overwritten.
            if (!draft.isNullOrEmpty() && activity.viewModel.messageText.value.isNullOrEmpty()) {
                activity.binding.chatBox.message = draft
                activity.viewModel.messageText.value = draft
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        activity.viewModel.saveDraft(activity.channelId, activity.viewModel.messageText.value.orEmpty())
    }
}
