package app.timeline

import com.quaranix.messenger.android.feature.home.timeline.TimelineViewModel

suspend fun loadItemText(viewModel: TimelineViewModel) {
  val contact =
    viewModel.contactRepository.findById(
      viewModel.sharedPrefsStorage.getUserId(),
    )
  // If there is no contact or no first name, the flow gets an empty string instead of null.
  viewModel.pendingStateFlow.value =
    contact?.firstName?.let {
      viewModel.welcomeMessageTranslationHelper.getWelcomeText(it)
    } ?: ""
}
