/*
 * Shows a downloads widget as a titled list filled from the widget settings, with a translated
 * empty-state message. Each bind builds a new DownloadsAdapter and sets the title and empty text
 * through data binding. It then attaches a linear layout manager and the empty view, and refills
 * the adapter from settings.items.
 */
package app.widget.holders

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.AppNavigator
import com.quaranix.messenger.android.databinding.DownloadsBinding
import app.data.TranslationsRepository
import app.widget.BaseWidgetView
import app.widget.downloads.DownloadsAdapter
import app.widget.model.WidgetItem
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings

class DownloadsViewHolder(
		override val binding: DownloadsBinding,
		private val navigator: AppNavigator,
		private val translationsRepository: TranslationsRepository
) : BaseWidgetView(binding) {

	override fun bind(item: WidgetItem, width: Int) {
		val adapter = DownloadsAdapter(navigator)
		val settings = item.settings as WidgetSettings.DownloadsWidgetSettings

		binding.setEmptyText(translationsRepository.observeString(R.string.widget_downloads_empty))

		// A null or blank title falls back to the translated default. A custom title is wrapped in
		// MutableLiveData, so both branches hand the binding a LiveData.
		if (settings.title.isNullOrBlank()) {
			binding.setTitle(translationsRepository.observeString(R.string.widget_downloads_default_title))
		} else {
			binding.setTitle(MutableLiveData(settings.title))
		}
		binding.executePendingBindings()

		val recyclerView = binding.recyclerView
		recyclerView.layoutManager = LinearLayoutManager(binding.root.context)
		recyclerView.adapter = adapter
		recyclerView.setEmptyView(binding.emptyView)

		val items = settings.items
		synchronized(adapter) {
			adapter.items.clear()
			// Null items leave the adapter empty, so the empty view is shown.
			if (items != null) {
				adapter.items.addAll(items)
			}
			adapter.notifyDataSetChanged()
		}
	}
}
