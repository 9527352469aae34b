package app.channel.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.quaranix.messenger.android.databinding.ViewReplyBarBinding

/**
 * The bar above the chat box while the user answers a message; its close button drops the answer
 * through [removeReplyingToMessageClickHandler].
 */
class ReplyBarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var removeReplyingToMessageClickHandler: () -> Unit = {}

    private val binding = ViewReplyBarBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.removeReplyButton.setOnClickListener { removeReplyingToMessageClickHandler() }
    }
}
