/*
 * Fetches one page of user, page and workspace recipients that match a search term and merges them
 * into the view model's search list. It then refreshes the search placeholder with the total
 * count. Collection uses collectLatest, so a newer emission cancels any work still running for the
 * previous one.
 */
package share

import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.timeline.shareitem.ShareItemViewModel
import ie.RecipientUiModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

internal class SearchShareTargets(
    private val viewModel: ShareItemViewModel,
    private val searchTerm: String,
    private val page: Int,
    private val clearResults: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.recipientRepository
            .getRecipients(page, searchTerm, "type=user&type=page&type=workspace")
            .collectLatest { (recipients, totalCount) ->
                if (clearResults) {
                    // When clearResults is false, pages build up in the list, and recipients
                    // already listed are skipped below.
                    viewModel.searchItems.clear()
                }
                // The set is built before the add, so it only filters against items that were
                // listed before this emission.
                val alreadyAddedIds = viewModel.searchItems.map { it.recipient.id }.toSet()
                // A recipient already selected as a target shows as selected here; for example, a
                // selected id "a" that the search returns again gets true.
                val alreadySelectedIds = viewModel.targetItems.filter { it.isSelected }.map { it.recipient.id }.toSet()
                viewModel.searchItems.addAll(
                    recipients.filterNot { recipient -> alreadyAddedIds.contains(recipient.id) }
                        .map { RecipientUiModel(alreadySelectedIds.contains(it.id), false, it) }
                )
                viewModel.selectTargetUiState.update {
                    it.copy(
                        searchPlaceHolder = viewModel.translationsRepository.getString(
                            R.string.timeline_share_select_target_search_placeholder,
                            totalCount,
                        )
                    )
                }
            }
    }
}
