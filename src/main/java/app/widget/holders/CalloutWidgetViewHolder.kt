/*
 * Renders a callout widget. bind casts the item's settings to CalloutWidgetSettings, turns their
 * markdown text into styled text with Markwon, and colors the box by alert type. The holder is
 * also the TextListener handed to setLinkHandler, and its onText opens a given URL through
 * urlNavigator.
 */
package app.widget.holders

import androidx.core.content.ContextCompat
import app.base2.UrlNavigator
import app.membership.TextListener
import app.views.bind.setDrawableSize
import app.views.bind.setLinkHandler
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.CalloutAlertType
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings.CalloutWidgetSettings
import com.quaranix.messenger.android.databinding.AdapterItemWidgetCalloutBinding
import io.noties.markwon.Markwon
import app.widget.BaseWidgetView
import app.widget.WidgetAppType
import app.widget.model.WidgetItem

class CalloutWidgetViewHolder(
    binding: AdapterItemWidgetCalloutBinding,
    val markwon: Markwon,
    val urlNavigator: UrlNavigator,
    val widgetAppType: WidgetAppType
) : BaseWidgetView(binding), TextListener {

    override fun bind(item: WidgetItem, position: Int) {
        // A mismatched settings type throws here, so only callout items may reach this holder.
        val widgetSettings = item.settings as CalloutWidgetSettings

        with(binding as AdapterItemWidgetCalloutBinding) {
            calloutText.let {
                // Nothing below runs for null text, so the view keeps its earlier text, drawable
                // size and colors.
                widgetSettings.text?.let { text ->
                    when (widgetAppType) {
                        WidgetAppType.APP_TYPE_HOMEPAGE -> it.setDrawableSize(0, 0)
                        else -> it.setDrawableSize(16, 16)
                    }

                    // Markwon parses the markdown into styled text, which the TextView shows as
                    // is.
                    it.text = markwon.toMarkdown(text)

                    // This holder is passed as the TextListener, with root as the last argument;
                    // its onText below takes a URL.
                    it.setLinkHandler(
                        null,
                        this@CalloutWidgetViewHolder,
                        root
                    )

                    // The link color stays action_color for every alert type, while the body text
                    // color changes per type below.
                    it.setLinkTextColor(ContextCompat.getColor(it.context, R.color.action_color))

                    // Each alert type pairs a background drawable with its own text color; for
                    // example, ALERT_WARNING uses the warning background with o500.
                    when (widgetSettings.calloutScreen) {
                        CalloutAlertType.ALERT_INFO -> {
                            it.setBackgroundResource(R.drawable.callout_widget_info_background)
                            it.setTextColor(ContextCompat.getColor(it.context, R.color.b500))
                        }
                        CalloutAlertType.ALERT_SUCCESS -> {
                            it.setBackgroundResource(R.drawable.callout_widget_succes_background)
                            it.setTextColor(ContextCompat.getColor(it.context, R.color.g500))
                        }
                        CalloutAlertType.ALERT_WARNING -> {
                            it.setBackgroundResource(R.drawable.callout_widget_warning_background)
                            it.setTextColor(ContextCompat.getColor(it.context, R.color.o500))
                        }
                        CalloutAlertType.ALERT_ERROR -> {
                            it.setBackgroundResource(R.drawable.callout_widget_danger_background)
                            it.setTextColor(ContextCompat.getColor(it.context, R.color.b2600))
                        }
                    }
                }
            }
        }
    }

    /**
     * The URL is passed straight to urlNavigator without any checks here.
     */
    override fun onText(url: String) {
        urlNavigator.openUrl(url)
    }
}
