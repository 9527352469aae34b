/*
 * Linear layout that inflates its layout through a reflected binding method and exposes the count
 * shown by its count view.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.quaranix.messenger.android.databinding.ScrollToUnreadMessageViewBinding
import utils.AppUtils
import java.lang.reflect.Method

class ScrollToUnreadMessageView(
        context: Context, attributeSet: AttributeSet
) : LinearLayout(context, attributeSet) {

    private val binding: ScrollToUnreadMessageViewBinding

    init {
        val inflater: LayoutInflater = LayoutInflater.from(getContext())
        // The binding's inflate method takes either (inflater, parent, attachToParent) or (inflater, parent)
        val method: Method = AppUtils.getInflateMethod(ScrollToUnreadMessageViewBinding::class.java)
        // A three-parameter inflate gets true so the layout attaches to this view; the static
        // method is invoked with no receiver.
        binding = if (method.parameterTypes.size == 3) {
            method.invoke(null, inflater, this, true) as ScrollToUnreadMessageViewBinding
        } else {
            method.invoke(null, inflater, this) as ScrollToUnreadMessageViewBinding
        }
    }

    /**
     * There is no backing field: reads and writes go straight to the count view, so the value is
     * whatever that view holds.
     */
    var count: Int
        get() = binding.countView.count
        set(value) {
            binding.countView.count = value
        }
}
