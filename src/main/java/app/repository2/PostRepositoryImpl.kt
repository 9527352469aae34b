/*
 * Builds post request bodies and sends them through ApiService, with one method for praise and one
 * for ordinary posts. Both build the same shape: an empty timeline selection falls back to the
 * user space read from SharedDataStore, image tags pass through unchanged, and attachments are
 * wrapped only when present.
 */
package app.repository2

import app.datastore.SharedDataStore
import app.network.ApiService
import model.request.PostContent
import model.request.PostRequest
import model.requestbody.PostAttachments
import model.requestbody.PostRequestBody

internal class PostRepositoryImpl(private val apiService: ApiService, private val sharedDataStore: SharedDataStore) :
  PostRepository {
  /**
   * Selected users become tags on the praise text, not notified users.
   */
  override suspend fun sendPraise(spaceId: String, selectedTimelines: List<String>, selectedUsers: List<String>, title: String, body: String, tags: List<Image>, attachments: List<Attachment>?) =
    apiService.send(
      PostRequestBody(
        spaceId = spaceId,
        request = PostRequest(
          title = title,
          content = PostContent(
            text = body,
            tags = selectedUsers
          )
        ),
        // Falls back to the user's own space when no timeline is selected
        timelineIds = selectedTimelines.takeIf { it.isNotEmpty() }
          ?: listOf(sharedDataStore.getUserSpace()),
        "praise",
        tags,
        emptyList(),
        attachments?.let {
          // A null attachment list stays null rather than becoming an empty wrapper.
          PostAttachments(it)
        }
      )
    )

  /**
   * Unlike praise, no body text is sent, and selected users go to notifiedUsers.
   */
  override suspend fun sendPost(spaceId: String, selectedTimelines: List<String>, selectedUsers: List<String>, title: String, tags: List<Image>, attachments: List<Attachment>?) =
    apiService.send(
      PostRequestBody(
        spaceId = spaceId,
        request = PostRequest(
          title = title,
          notifiedUsers = selectedUsers
        ),
        timelineIds = selectedTimelines.takeIf { it.isNotEmpty() }
          ?: listOf(sharedDataStore.getUserSpace()),
        "post",
        tags,
        emptyList(),
        attachments?.let {
          PostAttachments(it)
        }
      )
    )
}
