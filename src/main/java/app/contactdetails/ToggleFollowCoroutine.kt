/*
 * Flips the follow relation with the contact according to the current status. FOLLOWING deletes
 * the subscription and NOT_FOLLOWING adds one. A successful call posts the opposite state and
 * marks the invalidation tracker. Any other status, such as ME or null, does nothing.
 */
package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsViewModel
import com.quaranix.messenger.android.io.persistence.data.Subscription

/**
 * Toggles follow state of current contact and sets a new follow state.
 */
suspend fun toggleFollow(viewModel: ContactDetailsViewModel, targetId: String) {
    try {
        when (viewModel.status.value) {
            FollowState.FOLLOWING -> {
                // unfollow
                val userId = viewModel.sharedPrefsStorage.getUserId()
                // If the call does not report success, the status stays FOLLOWING and no error is
                // reported.
                if (viewModel.contactsInteractor.api.deleteSubscription(userId, targetId).isSuccessful) {
                    // postValue is used because this suspend function may run off the main thread.
                    viewModel.status.postValue(FollowState.NOT_FOLLOWING)
                    viewModel.invalidationTracker.invalidated.postValue(true)
                }
            }
            FollowState.NOT_FOLLOWING -> {
                // follow
                val userId = viewModel.sharedPrefsStorage.getUserId()
                // The subscription uses targetId both as the target and as the sender.
                val subscription = Subscription(userId = userId,
                        targetType = "user",
                        targetId = targetId,
                        senderId = targetId)
                if (viewModel.contactsInteractor.api.addSubscription(userId, subscription).isSuccessful) {
                    viewModel.status.postValue(FollowState.FOLLOWING)
                    viewModel.invalidationTracker.invalidated.postValue(true)
                }
            }
            else -> { /* do nothing */ }
        }
    } catch (ex: Exception) {
        // An exception leaves the status unchanged and goes only to the error handler.
        viewModel.errorHandler.handle(ex)
    }
}
