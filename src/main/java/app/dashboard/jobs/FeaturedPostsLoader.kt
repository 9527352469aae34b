/*
 * Requests featured posts for the stored access token and the upper-cased country code, maps each
 * post to a FeaturedPostContentUiModel and stores the result in storiesState. An empty result
 * instead drops the section named "news" from sectionsState.
 */
package app.dashboard.jobs

import com.quaranix.messenger.android.feature.home.dashboard.DashboardViewModel
import kotlinx.coroutines.flow.update
import app.analytics.countryCode

internal class FeaturedPostsLoader(private val viewModel: DashboardViewModel) {

    suspend operator fun invoke() = viewModel.run {
        val token = sharedPrefsStorage.getAccessToken()
        val countryCode = resources.countryCode().uppercase()
        val featuredPostsData = storiesRepository.featuredPosts(token, countryCode)

        sectionsRefreshing.postValue(false)
        if (featuredPostsData.isNotEmpty()) {
            // The publisher type is matched case-insensitively, so "User" or "user" takes its
            // initials and name from contactResponse, and any other type takes them from page.
            // profileImageUrl comes from contactResponse for every type, so a post with a null
            // contactResponse gets a null avatar.
            val data = featuredPostsData.map { data ->
                FeaturedPostContentUiModel(
                        id = data.id,
                        title = data.title,
                        imageUrl = data.image?.url,
                        senderNameInitials = when (data.publisher.type.lowercase()) {
                            "user" -> data.contactResponse?.displayNameInitials
                            else -> data.page?.nameInitials
                        },
                        senderName = when (data.publisher.type.lowercase()) {
                            "user" -> data.contactResponse?.displayName
                            else -> data.page?.name
                        },
                        profileImageUrl = data.contactResponse?.avatar
                )
            }
            storiesState.update {
                storiesState.value.copy(
                        data = data,
                        isLoading = false
                )
            }
        } else
            sectionsState.emit(sectionsState.value.filterNot { it.name == "news" })
    }
}
