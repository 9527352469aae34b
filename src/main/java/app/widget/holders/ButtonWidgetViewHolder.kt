/*
 * Renders a button widget. bind casts the item's settings to ButtonWidgetSettings and attaches a
 * ButtonClickListener built from those settings, the button view and this holder. It then sets the
 * label, the drawable size and the color scheme. The result depends only on the settings and on
 * the WidgetAppType fixed at construction, so calling bind again with another item restyles the
 * same views.
 */
package app.widget.holders

import androidx.core.content.ContextCompat
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.ButtonType
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings.ButtonWidgetSettings
import app.base2.UrlNavigator
import app.channel.ui.ButtonClickListener
import app.views.bind.setClickListener
import app.views.bind.setDrawableSize
import com.quaranix.messenger.android.databinding.AdapterItemWidgetButtonBinding
import app.widget.BaseWidgetView
import app.widget.WidgetAppType
import app.widget.model.WidgetItem

class ButtonWidgetViewHolder(
    binding: AdapterItemWidgetButtonBinding,
    val urlNavigator: UrlNavigator,
    val domain: String,
    val widgetAppType: WidgetAppType
) : BaseWidgetView(binding) {

    override fun bind(item: WidgetItem, position: Int) {
        // The cast throws ClassCastException if the item carries settings of another widget type,
        // so only button items may reach this holder.
        val widgetSettings = item.settings as ButtonWidgetSettings

        with(binding as AdapterItemWidgetButtonBinding) {

            // The listener is attached before the null check on text, so it is set even when the
            // whole styling block below is skipped.
            button.setClickListener(
                ButtonClickListener(
                    5,
                    widgetSettings,
                    button,
                    this@ButtonWidgetViewHolder
                )
            )

            // Everything below runs only when text is non-null. With null text the button keeps
            // whatever text, drawable size, background and text color its view already had.
            widgetSettings.text?.let {
                button.text = it

                // Homepage widgets get a 0 by 0 drawable size, and every other app type gets 16 by
                // 16.
                when (widgetAppType) {
                    WidgetAppType.APP_TYPE_HOMEPAGE -> button.setDrawableSize(0, 0)
                    else -> button.setDrawableSize(16, 16)
                }

                // Each of the six button types picks its own background drawable. BTN_DEFAULT
                // alone uses the n600 text color, and the other five use white.
                when (widgetSettings.buttonType) {
                    ButtonType.BTN_DEFAULT -> {
                        button.setBackgroundResource(R.drawable.button_widget_default_background)
                        button.setTextColor(ContextCompat.getColor(button.context, R.color.n600))
                    }
                    ButtonType.BTN_PRIMARY -> {
                        button.setBackgroundResource(R.drawable.button_widget_primary_background)
                        button.setTextColor(ContextCompat.getColor(button.context, R.color.white))
                    }
                    ButtonType.BTN_SUCCESS -> {
                        button.setBackgroundResource(R.drawable.button_widget_succes_background)
                        button.setTextColor(ContextCompat.getColor(button.context, R.color.white))
                    }
                    ButtonType.BTN_INFO -> {
                        button.setBackgroundResource(R.drawable.button_widget_info_background)
                        button.setTextColor(ContextCompat.getColor(button.context, R.color.white))
                    }
                    ButtonType.BTN_WARNING -> {
                        button.setBackgroundResource(R.drawable.button_widget_warning_background)
                        button.setTextColor(ContextCompat.getColor(button.context, R.color.white))
                    }
                    ButtonType.BTN_DANGER -> {
                        button.setBackgroundResource(R.drawable.button_widget_danger_background)
                        button.setTextColor(ContextCompat.getColor(button.context, R.color.white))
                    }
                }
            }
        }
    }

    companion object {
        const val PLACEHOLDER_POSITION = 0
    }
}
