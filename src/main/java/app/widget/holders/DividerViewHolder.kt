/*
 * Sets up a divider widget row: padding depends on whether the host is the homepage, and an
 * optional title shows only when its text is non-blank.
 */
package app.widget.holders

import com.quaranix.messenger.android.databinding.DividerBinding
import app.extensions.setPaddingDp
import app.views.bind.toVisibility
import app.widget.BaseWidgetView
import app.widget.WidgetAppType
import app.widget.model.WidgetItem
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings

class DividerViewHolder(
		override val binding: DividerBinding,
		private val widgetAppType: WidgetAppType
) : BaseWidgetView(binding) {

	override fun bind(item: WidgetItem, width: Int) {
		val settings = item.settings as WidgetSettings.DividerWidgetSettings
		val root = binding.root

		// Both branches set padding, so a rebound view never keeps the padding of a previous item.
		if (widgetAppType != WidgetAppType.APP_TYPE_HOMEPAGE) {
			root.setPaddingDp(16, 16)
		} else {
			root.setPaddingDp(0, 0)
		}

		val titleView = binding.titleView
		val text = settings.text
		val hasText = !text.isNullOrBlank()

		// Null, empty or whitespace-only text hides the title view.
		titleView.visibility = hasText.toVisibility()
		titleView.text = settings.text
	}
}
