package app.channel.ui

import android.view.View
import app.widget.holders.ButtonWidgetViewHolder
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings

/**
 * The tap on a widget's button; [kind] 5 is the button widget's own button, which opens the
 * widget's link (relative links against the tenant) through the holder's UrlNavigator. A button
 * without a link does nothing.
 */
class ButtonClickListener(
    private val kind: Int,
    private val settings: WidgetSettings.ButtonWidgetSettings,
    private val button: View,
    private val holder: ButtonWidgetViewHolder,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            5 -> {
                val url = settings.url?.takeIf { it.isNotBlank() } ?: return
                val absolute = if (url.startsWith("/")) "https://${holder.domain}$url" else url
                holder.urlNavigator.openUrl(absolute)
            }
            else -> button.performClick()
        }
    }
}
