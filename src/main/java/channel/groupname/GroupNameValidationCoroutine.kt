/*
 * Validates the typed group name when the create button is clicked, calling createGroup if valid
 * and otherwise toasting the max-length error; missing text counts as empty.
 */
package channel.groupname

import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityGroupNameBinding
import com.quaranix.messenger.android.feature.createchannel.groupname.GroupNameActivity

fun GroupNameActivity.handleCreateButtonClick(
    binding: ActivityGroupNameBinding,
) {
    val validator = groupNameGroupNameValidator
    val text = binding.groupNameInput.text?.toString().orEmpty()
    if (validator.isValid(text)) {
        createGroup()
    } else {
        showToast(getString(R.string.messaging_group_channel_max_length_error))
    }
}
