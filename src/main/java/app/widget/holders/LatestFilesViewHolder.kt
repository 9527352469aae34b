/*
 * Shows the latest-files widget as a titled file list backed by FileListAdapter, with a translated
 * empty-state text. Each bind creates a new adapter and sets the title and empty text as LiveData
 * through data binding. It also hides the header for whitespace-only titles, then fills the
 * adapter from the record inside FilesData.
 */
package app.widget.holders

import androidx.core.view.isGone
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.attachments.FileListAdapter
import app.base2.AppNavigator
import app.databinding.LatestFilesBinding
import app.translations.TranslationsRepository
import app.widget.BaseWidgetView
import app.widget.model.FilesData
import app.widget.model.WidgetItem
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import image2.ImageLoader

class LatestFilesViewHolder(
		override val binding: LatestFilesBinding,
		private val navigator: AppNavigator,
		private val translationsRepository: TranslationsRepository,
		@Suppress("UNUSED_PARAMETER") imageLoader: ImageLoader
) : BaseWidgetView(binding) {

	override fun bind(item: WidgetItem, width: Int) {
		val adapter = FileListAdapter(navigator)
		val settings = item.settings as WidgetSettings.LatestFilesWidgetSettings

		binding.setEmptyText(translationsRepository.getStringLiveData(R.string.widget_latest_files_empty))

		// Only null or empty titles use the translated default, so a title such as "  " is kept
		// and then hides the header.
		if (settings.title.isNullOrEmpty()) {
			binding.setTitle(translationsRepository.getStringLiveData(R.string.widget_latest_files_default_title))
		} else {
			binding.setTitle(MutableLiveData(settings.title))
		}
		// a title made only of whitespace hides the header
		binding.headerView.isGone = !settings.title.isNullOrEmpty() && settings.title.trim().isEmpty()

		binding.executePendingBindings()

		val recyclerView = binding.recyclerView
		recyclerView.layoutManager = LinearLayoutManager(binding.root.context)
		recyclerView.adapter = adapter
		recyclerView.setEmptyView(binding.emptyView)

		val data = item.data
		if (data is FilesData) {
			val record = data.record
			// A missing record or a null files list leaves the adapter empty, so the empty view is
			// shown.
			synchronized(adapter) {
				adapter.items.clear()
				if (record != null) {
					val files = record.files
					if (files != null) {
						adapter.items.addAll(files)
					}
				}
				adapter.notifyDataSetChanged()
			}
		}
	}
}
