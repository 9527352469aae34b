/*
 * Casts the item's settings to HeadlineWidgetSettings and writes their text into the headline text
 * view; any other settings type fails the cast with ClassCastException.
 */
package app.widget.holders

import com.quaranix.messenger.android.databinding.TimelineFragmentBinding
import com.quaranix.messenger.android.databinding.HeadlineBinding
import app.widget.BaseWidgetView
import app.widget.model.WidgetItem
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings

class HeadlineViewHolder(binding: TimelineFragmentBinding) : BaseWidgetView(binding) {

	override fun bind(item: WidgetItem, width: Int) {
		val settings = item.settings as WidgetSettings.HeadlineWidgetSettings
		(binding as HeadlineBinding).headlineText.setText(settings.text)
	}
}
