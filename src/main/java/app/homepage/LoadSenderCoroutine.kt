/*
 * Fetches the sender for the given user names and posts it to refreshTrigger; a null response
 * posts nothing.
 */
package app.homepage

import com.quaranix.messenger.android.feature.home.homepages.HomepageViewModel

internal suspend fun HomepageViewModel.loadSenderCoroutine(userNames: String) {

    val response = homepageRepository.fetchSender(userNames)

    if (response != null) {
        refreshTrigger.postValue(response)
    }
}
