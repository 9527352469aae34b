package com.quaranix.messenger.android.ui.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A vertical list that does not scroll itself: it lays out all its rows and scrolls with the list
 * it sits in (e.g. the attachments inside a timeline row).
 */
class NonScrollingLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun canScrollVertically(): Boolean = false
}
