/*
 * Sends a kudos post through the kudos use case's repository, then puts Success with the result,
 * or Error with the exception's message, into the feed view model's state. No Loading state is set
 * here.
 */
package app.feed

import app.repository2.PostRepositoryImpl
import kotlinx.coroutines.flow.update
import resource.Error
import resource.Success

suspend fun FeedViewModel.createKudos(
    message: String,
    recipientsUserIdsList: List<String>,
    tagsUserIdsList: List<String>,
    senderUserName: String,
    senderProfileImageUrl: String,
    tagIdsList: List<String>
) {
    try {
        // The final argument is always passed as null.
        val result = (createKudosUseCase.repository as PostRepositoryImpl).sendPraise(
            message, recipientsUserIdsList, tagsUserIdsList,
            senderUserName, senderProfileImageUrl, tagIdsList, null
        )

        feedMutableState.update { Success(result) }
    } catch (e: Exception) {
        // A fixed message is used when the exception carries none.
        feedMutableState.update { Error(e.message ?: "An error occurred") }
    }

}
