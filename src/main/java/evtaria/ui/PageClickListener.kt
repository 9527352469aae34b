package evtaria.ui

import com.quaranix.messenger.android.io.persistence.data.Page

/** Told when a page in a list or search result is tapped. */
interface PageClickListener {
    fun onPageClick(pageItem: Page)
}
