package evtaria.ui

import com.quaranix.messenger.android.io.persistence.data.Page

/**
 * Told when the user taps a page in the page directory.
 */
interface ItemClickListener {
    fun onPageClicked(pageItem: Page)
}
