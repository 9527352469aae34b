package communities

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quaranix.messenger.android.feature.communities.CommunitiesListFragment
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType

/** The pages of the communities screen: one list per [CommunityLocalType], in the enum's order (the tabs' order). */
class CommunitiesPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = CommunityLocalType.values().size

    override fun createFragment(position: Int): Fragment =
        CommunitiesListFragment.newInstance(CommunityLocalType.values()[position])
}
