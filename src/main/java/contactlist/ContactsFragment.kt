package contactlist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.createchannel.groupname.GroupNameActivity

/**
 * The colleagues to pick as the members of a new group chat (CreateGroupChannelActivity): a tap
 * picks or drops a colleague; "Continue", enabled once one is picked, opens the group name step
 * ([GroupNameActivity], which creates the chat) with the picked colleagues under "contacts".
 */
class ContactsFragment : ContactPickerFragment() {

    override val buttonText = R.string.shared_continue

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(R.string.messaging_create_group_channel)
    }

    override fun onButtonClicked() {
        // a group needs members besides the user
        if (picked.isEmpty()) return
        val intent = Intent(requireContext(), GroupNameActivity::class.java)
            .putParcelableArrayListExtra("contacts", ArrayList(picked.values))
        @Suppress("DEPRECATION")
        requireActivity().startActivityForResult(intent, REQUEST_GROUP_NAME)
    }

    /**
     * A result of the group name step: once it ended with the name (back from it), the picking is
     * done, so the picker closes with that result.
     */
    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_GROUP_NAME && resultCode == Activity.RESULT_OK) {
            activity?.let {
                it.setResult(Activity.RESULT_OK, data)
                it.finish()
            }
        }
    }

    companion object {
        private const val REQUEST_GROUP_NAME = 301
    }
}
