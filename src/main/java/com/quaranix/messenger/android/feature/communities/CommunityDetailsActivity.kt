/*
 * Shows one community: its header text, a membership button whose label and action follow the
 * user's status, and, once the community id is known, a NewsTabFragment with its feed. Community
 * data arrives from CommunityDetailsViewModel through two observed LiveData, the preloaded
 * mediator and communityLiveData, and both render through showCommunity. Membership clicks go to
 * the view model or repository. onPause reports the visit span when usage analytics are opted in,
 * and back presses have the feed fragment report its own visit.
 */
package com.quaranix.messenger.android.feature.communities

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityCommunityDetailsBinding
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import communities.CommunityActionListener
import app.views.bind.viewBinding
import app.inject.InjectableActivity
import java.util.Calendar
import kotlinx.coroutines.launch
import app.blog.NewsTabFragment
import app.blog.FeedType

class CommunityDetailsActivity :
  InjectableActivity(R.layout.activity_community_details, 8), CommunityActionListener {

  private val binding by viewBinding(ActivityCommunityDetailsBinding::bind)

  private val viewModel by viewModels<CommunityDetailsViewModel>()

  var newsTabFragment: NewsTabFragment? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setSupportActionBar(binding.toolbar)
    binding.toolbar.setNavigationOnClickListener {
      onBackPressed()
    }
    viewModel.communityMediator.observe(this, { showCommunity(it) })
    viewModel.communityIdInput.observe(this, {
    })
    // Null messages are skipped, so only non-null strings produce a toast.
    viewModel.toastEvent.observe(this, { clearErrorString ->
      clearErrorString?.let {
        Toast.makeText(this, clearErrorString, Toast.LENGTH_SHORT).show()
      }
    })
    // This is the second source into showCommunity. The guards there make repeated emissions
    // refresh only the header and never add the feed twice.
    viewModel.communityLiveData.observe(this, { showCommunity(it) })
    // The activity title is set to the raw string given to communityIdInput.
    viewModel.titleLiveData.observe(this, { title = it })
    viewModel.dialogEvent.observe(this, {})
    viewModel.leaveRequiredAdminError.observe(this, {})
    viewModel.mixpanelManager.trackChangeState("Community")
  }

  /**
   * Shows [community] in the header (name, description, member count) and, once its id is known,
   * its feed with the community's apps as tabs below.
   */
  private fun showCommunity(community: Community?) {
    // Null emissions, such as before the row exists locally, leave the screen unchanged.
    community ?: return
    binding.nameText.text = community.displayName ?: community.name
    binding.descriptionText.text = community.description.orEmpty()
    // The plural form is chosen by memberCount and the same number is formatted into it, so 1
    // gives the singular text and 5 gives the plural.
    binding.membersText.text =
      resources.getQuantityString(R.plurals.community_member_count, community.memberCount, community.memberCount)
    showMembershipAction(community)
    // The header redraws on every emission, but the feed waits for a non-null id and is set up
    // once.
    val senderId = community.id ?: return
    if (newsTabFragment != null) return
    // After the activity is recreated, the fragment manager restores the earlier fragment under
    // this tag and it is reused. Only a newly made fragment gets arguments and is committed, so at
    // most one feed fragment is added.
    val fragment = supportFragmentManager.findFragmentByTag("tag_community_feed") as NewsTabFragment?
      ?: NewsTabFragment().apply {
        arguments = Bundle().apply {
          putString("senderId", senderId)
          putSerializable("feedType", FeedType.COMMUNITY)
        }
        supportFragmentManager.beginTransaction()
          .add(binding.contentContainer.id, this, "tag_community_feed")
          .commit()
      }
    newsTabFragment = fragment
  }

  /**
   * The header's membership button, by the user's membership of [community]: join, accept an
   * invitation (decline beside it), withdraw a request, or leave.
   */
  private fun showMembershipAction(community: Community) {
    val status = community.membershipStatus ?: MembershipStatus.NONE
    // A null status is treated as NONE, so the user is offered Join. APPROVED and ADMIN both map
    // to Leave.
    val (label, action) = when (status) {
      MembershipStatus.NONE -> R.string.community_join_button to { onCommunityJoin(community) }
      MembershipStatus.INVITED -> R.string.community_accept_invitation_button to { onCommunityAccept(community) }
      MembershipStatus.REQUESTED -> R.string.community_cancel_request_button to { onCommunityCancelRequest(community) }
      MembershipStatus.APPROVED, MembershipStatus.ADMIN -> R.string.community_leave_button to { onCommunityLeave(community) }
    }
    binding.joinButton.text = viewModel.text(label)
    binding.joinButton.setOnClickListener { action() }
    // Decline is shown only for INVITED. Its listener is still set in every case but stays
    // unreachable while the button is hidden.
    binding.declineButton.visibility = if (status == MembershipStatus.INVITED) View.VISIBLE else View.GONE
    binding.declineButton.text = viewModel.text(R.string.community_decline_invitation_button)
    binding.declineButton.setOnClickListener { onCommunityDecline(community) }
  }

  override fun onPause() {
    super.onPause()
    with(viewModel) {
      // The span runs from the ViewModel's startTimeMillis to now. The ViewModel survives
      // configuration changes, so every pause measures from that same start.
      val endTime = Calendar.getInstance().timeInMillis
      if (featureManager.sharedPrefs.isUsageOptedIn()) {
        launch {
          analyticsEventRepository.trackCommunityVisit(communityIdOrSlug, startTimeMillis, endTime)
        }
      }
    }
  }

  override fun onBackPressed() {
    super.onBackPressed()
    // The feed visit is reported after super.onBackPressed, which may already have finished the
    // activity.
    newsTabFragment?.trackFeedsVisit()
  }

  override fun onCommunityCancelRequest(item: Community) {
    viewModel.cancelMembershipRequest(item)
  }

  /**
   * Declining an invitation withdraws it, as a request is withdrawn.
   */
  override fun onCommunityDecline(item: Community) {
    viewModel.cancelMembershipRequest(item)
  }

  override fun onCommunityAccept(item: Community) {
    viewModel.join(item)
  }

  override fun onCommunityJoin(item: Community) {
    viewModel.join(item)
  }

  override fun onCommunitySelected(item: Community) {
  }

  override fun onCommunityLeave(item: Community) {
    // A true result from leaveCommunity posts the leaveRequiredAdminError text, and the toastEvent
    // observer in onCreate shows it.
    launch {
      if (viewModel.communityRepository.leaveCommunity(item)) viewModel.toastEvent.postValue(viewModel.leaveRequiredAdminError.value)
    }

    // For a community that is not public, the screen closes at once, without waiting for the
    // launched leave call.
    if (!item.communityIsPublic) {
      onBackPressed()
    }
  }
}
