/*
 * Binds the footer row that offers to show all results. Its title is always the translated
 * global_search_show_all_button string, whatever the SearchFooter holds. Other item types leave
 * the binding as it was.
 */
package app.ui.feed

import app.model.SearchFooter
import app.model.SearchItem
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.AdapterItemGlobalSearchFooterBinding as AdapterItemGlobalSearchShowAllBinding
import app.data.TranslationsRepository

class ShowAllViewHolder(
    val binding: AdapterItemGlobalSearchShowAllBinding,
    private val translationsRepository: TranslationsRepository,
) : UiModelViewHolder(binding.root) {

    override fun bind(uiModel: SearchItem) {
        when(uiModel) {
            is SearchFooter -> binding.title = translationsRepository.observeString(R.string.global_search_show_all_button)
        }
    }
}
