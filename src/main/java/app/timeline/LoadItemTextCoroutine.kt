package app.timeline

import com.quaranix.messenger.android.feature.home.timeline.TimelineViewModel
import app.analytics.toTranslatable

suspend fun loadItemText(viewModel: TimelineViewModel) {
  val contact =
    viewModel.contactRepository.dao.getContact(
      viewModel.sharedPrefsStorage.getUserId(),
    )
  // If there is no contact or no welcome message, the flow gets an empty string instead of null.
  viewModel.pendingStateFlow.value =
    contact?.welcomeMessage?.let {
      viewModel.welcomeMessageTranslationHelper.translate(it.toTranslatable())
    } ?: ""
}
