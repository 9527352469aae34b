package evtaria.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quaranix.messenger.android.feature.evtaria.EvtaRiaActivity
import com.quaranix.messenger.android.io.persistence.data.Page.Companion.PageLocalType as LocalPageType

/**
 * View pager adapter that holds the subscribed and all pages fragments
 */
class EvtaRiaPagerAdapter(
    fragment: EvtaRiaActivity
) : FragmentStateAdapter(fragment) {

    /**
     * The page types are listed once here, so position 0 is always the subscribed list and position
     * 1 all pages.
     */
    private val fragments = listOf(
        LocalPageType.SUBSCRIBED,
        LocalPageType.ALL,
    )


    /**
     * Returns a new fragment instance for a position each time.
     */
    override fun createFragment(position: Int): Fragment {
        return initFragment(fragments[position])
    }

    /**
     * Get the total fragments
     */
    override fun getItemCount(): Int = fragments.size


    /**
     * Helper function that initialises the passed pageLocalType fragment
     */
    private fun initFragment(pageLocalType: LocalPageType): PagesListFragment {
        val fragment = PagesListFragment()
        val data = Bundle()
        // The key must match what the page list fragment reads; the enum name is stored so it can
        // be parsed back.
        data.putString("pageLocalType", pageLocalType.name)
        fragment.arguments = data
        return fragment
    }
}
