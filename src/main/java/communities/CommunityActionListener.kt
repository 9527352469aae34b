package communities

import com.quaranix.messenger.android.io.persistence.data.Community

/** Told what the user does with a community shown on a screen (join, leave, answer an invitation). */
interface CommunityActionListener {
    fun onCommunityCancelRequest(item: Community)
    fun onCommunityDecline(item: Community)
    fun onCommunityAccept(item: Community)
    fun onCommunityJoin(item: Community)
    fun onCommunitySelected(item: Community)
    fun onCommunityLeave(item: Community)
}
