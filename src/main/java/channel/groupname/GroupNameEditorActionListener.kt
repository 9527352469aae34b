/*
 * Handles the keyboard Done action on the group name input. It validates the current text,
 * creating the group when valid and otherwise showing the max-length error toast, the same check
 * as handleCreateButtonClick.
 */
package channel.groupname

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityGroupNameBinding
import com.quaranix.messenger.android.feature.createchannel.groupname.GroupNameActivity

class GroupNameEditorActionListener(
    private val activity: GroupNameActivity,
    private val binding: ActivityGroupNameBinding,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val validator = activity.groupNameGroupNameValidator
            val text = binding.groupNameInput.text?.toString().orEmpty()
            if (validator.isValid(text)) {
                activity.createGroup()
            } else {
                activity.showToast(activity.getString(R.string.messaging_group_channel_max_length_error))
            }
        }
        // Returns true for every action id, so the event counts as consumed even when nothing ran.
        return true
    }
}
