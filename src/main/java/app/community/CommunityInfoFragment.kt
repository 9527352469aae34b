package app.community

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.views.bind.viewBinding
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.FragmentCommunityInfoBinding
import com.quaranix.messenger.android.feature.communities.CommunityInfoViewModel
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import communities.CommunityActionListener

/**
 * The community_info tab of a community (argument `senderId`): its name, description and member
 * count, and for a member the leave button, which the hosting screen (a [CommunityActionListener])
 * carries out. The view model comes from the hosting activity's view-model factory.
 */
class CommunityInfoFragment : Fragment(R.layout.fragment_community_info) {

    private val viewModel: CommunityInfoViewModel by viewModels(
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    private val binding by viewBinding(FragmentCommunityInfoBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.leaveButtonLabel.observe(viewLifecycleOwner) { binding.leaveButton.text = it }
        viewModel.communityInfo.observe(viewLifecycleOwner) { community ->
            community ?: return@observe
            binding.communityName.text = community.displayName ?: community.name
            binding.communityDescription.text = community.description.orEmpty()
            binding.communityMembers.text =
                resources.getQuantityString(R.plurals.community_member_count, community.memberCount, community.memberCount)
            // Members (not invited or requesting users) may leave.
            val isMember = community.membershipStatus == MembershipStatus.APPROVED ||
                community.membershipStatus == MembershipStatus.ADMIN
            binding.leaveButton.visibility = if (isMember) View.VISIBLE else View.GONE
            binding.leaveButton.setOnClickListener {
                (activity as? CommunityActionListener)?.onCommunityLeave(community)
            }
        }
    }
}
