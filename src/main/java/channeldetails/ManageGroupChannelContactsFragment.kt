package channeldetails

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import app.chat.model.Contact
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.channel.details.group.ManageGroupChannelContactsListViewModel
import contactlist.ContactPickerFragment

/**
 * The members of a group chat to keep, add or remove: every colleague who may be written to, the
 * current members picked; a tap picks or drops one. "Save members" (enabled while someone besides
 * the user is picked) sends the change and closes the screen once the server took it.
 */
class ManageGroupChannelContactsFragment : ContactPickerFragment() {

    private val viewModel: ManageGroupChannelContactsListViewModel by activityViewModels()

    override val buttonText = R.string.messaging_manage_members_save

    override fun canContinue() = picked.isNotEmpty() && viewModel.state.value != ListState.LOADING

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(R.string.messaging_add_member)
        if (savedInstanceState == null) {
            @Suppress("DEPRECATION")
            requireActivity().intent.getParcelableArrayListExtra<Contact>("contacts")?.forEach { picked[it.id] = it }
        }
        button.isEnabled = canContinue()
        viewModel.state.observe(viewLifecycleOwner) { state ->
            button.isEnabled = canContinue()
            when (state) {
                ListState.DONE -> activity?.finish()
                ListState.ERROR -> Toast.makeText(requireContext(), R.string.shared_snackbar_unknown_error, Toast.LENGTH_SHORT).show()
                else -> Unit
            }
        }
    }

    override fun onButtonClicked() {
        // a group keeps at least one member besides the user
        if (picked.isEmpty()) return
        val channelId = requireActivity().intent.getStringExtra("channelId") ?: return
        viewModel.updateMembers(channelId, picked.keys.toList())
    }
}
