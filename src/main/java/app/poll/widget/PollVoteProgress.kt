package app.poll.widget

import androidx.lifecycle.Observer
import app.views.bind.MimeTypeUtils
import com.quaranix.messenger.android.databinding.WidgetPollBinding

/**
 * Shows the poll's progress indicator while one of its votes is being sent (the flag of
 * [PollWidgetViewHolder] is true) and hides it otherwise.
 */
internal class PollVoteProgress(private val binding: WidgetPollBinding) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        MimeTypeUtils.setVisible(binding.voteProgress, value == true)
    }
}
