/*
 * Checks the item's permission through the API, using a path segment chosen by the item type. It
 * writes the result to a different view-model flow for each type. Communities and pages get a
 * success boolean, and events get the item id on success or an empty string otherwise. Other types
 * are ignored.
 */
package app.timeline

import com.quaranix.messenger.android.feature.home.timeline.TimelineViewModel
import com.quaranix.messenger.android.io.model.receive.TimelineItemType

suspend fun updateItemPermissions(
  itemType: TimelineItemType,
  viewModel: TimelineViewModel,
  itemId: String,
) {
  when (itemType) {
    TimelineItemType.COMMUNITY -> viewModel.newItemsFlow.value =
      viewModel.timelineInteractor.api.getTimelineItemPermission(
        "workspaces",
        itemId,
      ).isSuccessful
    TimelineItemType.PAGE -> viewModel.updatesFlow.value =
      viewModel.timelineInteractor.api.getTimelineItemPermission("pages", itemId).isSuccessful
    TimelineItemType.EVENT -> viewModel.errorFlow.value =
      if (viewModel.timelineInteractor.api.getTimelineItemPermission(
          "events",
          itemId,
        ).isSuccessful
      ) {
        itemId
      } else {
        ""
      }
    else -> {}
  }
}
