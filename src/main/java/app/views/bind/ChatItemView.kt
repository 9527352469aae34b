package app.views.bind

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import image2.ImageLoader

/**
 * Base of the chat's item views (such as [AttachmentView]): a frame that keeps the item's tap
 * and more-options callbacks and the image loader for its subclass.
 */
abstract class ChatItemView(
    context: Context,
    attrs: AttributeSet?,
    val onClick: (Any) -> Unit,
    val onMoreOptions: (Any) -> Unit,
    val imageLoader: ImageLoader
) : FrameLayout(context, attrs)
