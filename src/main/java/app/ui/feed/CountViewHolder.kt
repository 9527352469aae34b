/*
 * Binds a section header row by setting two layout binding variables: a translated title looked up
 * by the header's label resource, and the header's count.
 */
package app.ui.feed

import androidx.lifecycle.MutableLiveData
import app.model.SearchHeader
import app.model.SearchItem
import com.quaranix.messenger.android.databinding.AdapterItemGlobalSearchHeaderBinding as AdapterItemGlobalSearchCountBinding
import app.data.TranslationsRepository

class CountViewHolder(
    val binding: AdapterItemGlobalSearchCountBinding,
    private val translationsRepository: TranslationsRepository,
) : UiModelViewHolder(binding.root) {

    override fun bind(uiModel: SearchItem) {
        when (uiModel) {
            is SearchHeader -> {
                binding.title = translationsRepository.observeString(uiModel.labelRes)
                // A new MutableLiveData is made on each bind, holding only the current count.
                binding.count = MutableLiveData(uiModel.count)
            }
        }
    }
}
