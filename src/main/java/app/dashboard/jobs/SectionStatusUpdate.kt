/*
 * Sets each section's title from viewModel.sectionTitles by its name, changing the given items in
 * place, then emits the list to sectionsState.
 */
package app.dashboard.jobs

import com.quaranix.messenger.android.feature.home.dashboard.DashboardViewModel
import model.response.DashboardOrderResponseItem

class SectionStatusUpdate(
    private val viewModel: DashboardViewModel,
    private val sections: List<DashboardOrderResponseItem>,
) {
    suspend fun load() {
        sections.forEach { section ->
            val sectionTitle = viewModel.sectionTitles[section.name]
            // A name missing from sectionTitles gives null, which toString turns into the text
            // "null".
            section.title = sectionTitle.toString()
        }
        viewModel.sectionsState.emit(sections)
    }
}
