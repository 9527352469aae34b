package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The unread-count badge of [ScrollToUnreadMessageView]: shows [count], hidden while it is 0.
 */
class UnreadCountView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : AppCompatTextView(context, attributeSet) {

    var count: Int = 0
        set(value) {
            field = value
            text = if (value > 99) "99+" else value.toString()
            visibility = if (value > 0) VISIBLE else GONE
        }
}
