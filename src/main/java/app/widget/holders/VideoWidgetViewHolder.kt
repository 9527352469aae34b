package app.widget.holders

import androidx.core.view.isVisible
import app.analytics.absoluteUrl
import app.analytics.dp
import app.attachments.ActionClickListener
import app.base2.AppNavigator
import app.views.bind.toPx
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings.VideoWidgetSettings
import coroutines.CoroutineContextProvider
import databinding.AdapterItemWidgetVideoBinding
import image2.ImageLoader
import widgetdata.VideoWidgetData
import widgetdata.WidgetItem
import widgets.BaseWidgetView
import widgets.WidgetAppType

class VideoWidgetViewHolder(
    binding: AdapterItemWidgetVideoBinding,
    val navigator: AppNavigator,
    val imageLoader: ImageLoader,
    coroutineCtx: CoroutineContextProvider,
    val widgetAppType: WidgetAppType
) : BaseWidgetView(binding) {

    override fun bind(item: WidgetItem, position: Int) {
        val widgetSettings = item.settings as VideoWidgetSettings

        val title = widgetSettings.title

        with(binding as AdapterItemWidgetVideoBinding) {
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

            when (widgetAppType) {
                WidgetAppType.APP_TYPE_HOMEPAGE -> thumbnailFrame.setSize(0, 0)
                else -> thumbnailFrame.setSize(dp(16), dp(16))
            }

            thumbnailImage.setOnClickListener(
                ActionClickListener(
                    4,
                    widgetSettings,
                    this@VideoWidgetViewHolder
                )
            )

            val data = item.data
            if (data is VideoWidgetData) {
                data.url?.let { url ->
                    if (url.isNotBlank()) {
                        val displayMetrics = root.context.resources.displayMetrics
                        val width = displayMetrics.widthPixels / displayMetrics.density

                        // 16:9 thumbnail over the screen width minus the side margins
                        thumbnailImage.layoutParams.height = (((width - 32F) * 0.5625F).toInt()).toPx()

                        imageLoader.loadUrl(url.absoluteUrl)
                            .into(thumbnailImage)
                    }
                }
            }
        }
    }

    companion object {
        const val PLACEHOLDER_POSITION = 0
    }
}
