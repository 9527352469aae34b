/*
 * Renders a video widget. The title and description come from the settings, and the thumbnail
 * comes from the item's VideoWidgetData, sized to a 16:9 box. Tapping the thumbnail calls
 * openVideo, which opens the settings' URL through an ACTION_VIEW intent started by the navigator.
 * That URL is not the data URL used for the thumbnail image. WidgetAppType decides the spacing
 * around the thumbnail frame.
 */
package app.widget.holders

import androidx.core.view.isVisible
import app.analytics.dpToPx
import app.views.bind.setSpacing
import android.content.Intent
import android.net.Uri
import app.format.FormatUtils
import app.logging.Logger
import app.base2.AppNavigator
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings.VideoWidgetSettings
import kotlin.coroutines.CoroutineContext
import com.quaranix.messenger.android.databinding.AdapterItemWidgetVideoBinding
import image2.ImageLoader
import app.widget.model.VideoWidgetData
import app.widget.model.WidgetItem
import app.widget.BaseWidgetView
import app.widget.WidgetAppType

class VideoWidgetViewHolder(
    binding: AdapterItemWidgetVideoBinding,
    val navigator: AppNavigator,
    val imageLoader: ImageLoader,
    coroutineCtx: CoroutineContext,
    val widgetAppType: WidgetAppType
) : BaseWidgetView(binding) {

    override fun bind(item: WidgetItem, position: Int) {
        val widgetSettings = item.settings as VideoWidgetSettings

        val title = widgetSettings.title

        with(binding as AdapterItemWidgetVideoBinding) {
            // A null or blank title hides the title view instead of leaving an empty line; the
            // description follows the same rule.
            if (!title.isNullOrBlank()) {
                bindingTitle.isVisible = true
                bindingTitle.text = widgetSettings.title
            } else {
                bindingTitle.isVisible = false
            }

            val description = widgetSettings.description
            if (!description.isNullOrBlank()) {
                bindingDescription.isVisible = true
                bindingDescription.text = description
            } else {
                bindingDescription.isVisible = false
            }

            // Homepage widgets get no frame spacing; every other app type gets 16 dp converted to
            // pixels for both arguments.
            when (widgetAppType) {
                WidgetAppType.APP_TYPE_HOMEPAGE -> thumbnailFrame.setSpacing(0, 0)
                else -> thumbnailFrame.setSpacing(dpToPx(16), dpToPx(16))
            }

            // The click listener is attached even when no thumbnail URL is present.
            thumbnailImage.setOnClickListener { openVideo(widgetSettings) }

            val data = item.data
            // The height and image are set only for a non-blank data URL. Otherwise the thumbnail
            // keeps its current height and any image loaded earlier.
            if (data is VideoWidgetData) {
                data.url?.let { url ->
                    if (url.isNotBlank()) {
                        val displayMetrics = root.context.resources.displayMetrics
                        // width is the screen width in dp. For example, 1080 px at density 3 gives
                        // 360, so the height below is (360 − 32) × 0.5625 = 184.5, truncated to
                        // 184 dp and then converted back to pixels.
                        val width = displayMetrics.widthPixels / displayMetrics.density

                        // 16:9 thumbnail over the screen width minus the side margins
                        thumbnailImage.layoutParams.height = dpToPx(((width - 32F) * 0.5625F).toInt())

                        imageLoader.loadFormattedUrl(url)
                            .into(thumbnailImage)
                    }
                }
            }
        }
    }

    companion object {
        const val PLACEHOLDER_POSITION = 0
    }

    /** Opens the widget's video link in a viewer app; a link no app can open is only logged. */
    fun openVideo(settings: VideoWidgetSettings) {
        // A null settings URL does nothing.
        settings.url?.let { uri ->
            // The URL is normalized before parsing, so scheme-less links can still resolve to a
            // viewer.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(FormatUtils.normalizeUrl(uri)))
            // The catch covers every Exception, not just a missing viewer, and logs a fixed
            // message without the URL or the error.
            try {
                navigator.startIntent(intent)
            } catch (ex: Exception) {
                Logger.log("Could not be opened")
            }
        }
    }
}
