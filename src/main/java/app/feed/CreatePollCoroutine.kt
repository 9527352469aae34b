/*
 * Sends a poll post with its options through the poll use case's repository, then puts Success
 * with the result, or Error with the exception message, into the feed state.
 */
package app.feed

import app.repository2.PostRepositoryImpl
import kotlinx.coroutines.flow.update
import resource.Error
import resource.Success

suspend fun FeedViewModel.createPoll(
    description: String,
    options: List<String>,
    tagsUserIdsList: List<String>,
    senderUserName: String,
    tagIdsList: List<String>
) {
    try {
        // The final argument is always passed as null.
        val result = (createPollUseCase.repository as PostRepositoryImpl).sendPost(
            description, options,
            tagsUserIdsList, senderUserName, tagIdsList, null
        )

        feedMutableState.update { Success(result) }
    } catch (e: Exception) {
        feedMutableState.update { Error(e.message ?: "An error occurred") }
    }

}
