package app.community

import com.quaranix.messenger.android.io.persistence.data.Community

/** Told when a community in a list or search result is tapped. */
interface CommunityClickListener {
    fun onCommunityClick(item: Community)
}
