/*
 * Shows a widget image loaded from a sender's document, sized from the configured aspect ratio and
 * optionally linked. Bind sets the root height and starts the image load through ImageLoader when
 * a sender id exists. It then sets the click-area spacing for the host type and wires the click
 * and long-click handlers. A tap opens the configured link, and a long press opens an image
 * preview of the document URL.
 */
package app.widget.holders

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.analytics.dpToPx
import app.base2.AppNavigator
import app.base2.UrlNavigator
import com.quaranix.messenger.android.databinding.AdapterItemHomepageWidgetImageBinding as ImageBinding
import app.views.bind.setSpacing
import app.extensions.pixelDensity
import app.sync.CapabilityManager
import app.widget.BaseWidgetView
import app.widget.WidgetAppType
import app.widget.model.WidgetItem
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import image2.ImageLoader

class ImageViewHolder(
		override val binding: ImageBinding,
		private val imageLoader: ImageLoader,
		val urlNavigator: UrlNavigator,
		private val navigator: AppNavigator,
		private val widgetAppType: WidgetAppType,
		@Suppress("UNUSED_PARAMETER") previewManager: CapabilityManager,
		private val lifecycleOwner: LifecycleOwner
) : BaseWidgetView(binding) {

	override fun bind(item: WidgetItem, width: Int) {
		val settings = item.settings as WidgetSettings.ImageWidgetSettings

		with(binding) {
			val ctx = root.context
			val density = ctx.pixelDensity
			// This local width is the screen width in pixels, not the width parameter passed to
			// bind.
			val width = density.widthPixels
			if (settings.width != null && settings.height != null) {
				if (settings.width > 0f && settings.height > 0f) {
					// The ratio is settings.height divided by settings.width. For example, 1080 px
					// wide with 800x400 settings gives a height of 540.
					val aspectRatio = settings.height / settings.width
					root.layoutParams.height = (width * aspectRatio).toInt()
				} else {
					// Zero or negative configured dimensions collapse the view to height 0.
					root.layoutParams.height = 0
				}
			} else {
				// without size information, use one third of the screen width
				root.layoutParams.height = (width * 0.33333334f).toInt()
			}

			val documentUrl = "/web/senders/${settings.senderId}/documents/${settings.documentId}?type=XL"
			val imageUrl = "/web/senders/${settings.senderId}/documents/${settings.documentId}?type=XL"

			// Without a sender id no load is started, and the image view is left as it was.
			settings.senderId?.let {
				imageLoader.loadWithListener(
						imageUrl, it, settings.documentId, this@ImageViewHolder.lifecycleOwner,
						imageLoader.loadWithListener(imageUrl, it, settings.documentId, this@ImageViewHolder.lifecycleOwner, null)
				)
					.centerCrop()
					.into(image)
			}

			if (widgetAppType != WidgetAppType.APP_TYPE_HOMEPAGE) {
				clickArea.setSpacing(16.dpToPx(), 16.dpToPx())
			} else {
				clickArea.setSpacing(0, 0)
			}

			val link = settings.link
			// A blank link hides the indicator and clears the click listener, so a reused holder
			// does not keep a previous item's link.
			if (!link.isNullOrBlank()) {
				linkIndicator.visibility = View.VISIBLE
				clickArea.setOnClickListener {
					// The trailing lambda passed to openSafeUrl calls navigator.openFreigabePlayer
					// with the same link.
					binding.root.context.openSafeUrl(link, urlNavigator.appBaseUrl) {
						navigator.openFreigabePlayer(link)
					}
				}
			} else {
				linkIndicator.visibility = View.GONE
				clickArea.setOnClickListener(null)
			}

			clickArea.setOnLongClickListener {
				navigator.openImagePreview(documentUrl)
				// Returning true consumes the long press, so no click fires after it.
				true
			}
		}
	}
}
