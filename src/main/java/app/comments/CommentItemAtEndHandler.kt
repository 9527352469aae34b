/*
 * Loads more data when a comment paged list reaches its last loaded item. For kinds 0 and 1, it
 * reads how many replies to itemId are stored and fetches the next 20 from the server, starting at
 * that count. Any other kind instead refreshes the like count of item.
 */
package app.comments

import com.quaranix.messenger.android.feature.home.news.CommentsViewModel
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import app.blog.CommentListItem
import app.blog.SubscribableTarget
import app.blog.refreshLikeCount
import androidx.paging.PagedList
import kotlinx.coroutines.launch
import app.base2.BaseViewModel

internal class CommentItemAtEndHandler(
	private val target: BaseViewModel,
	private val item: SubscribableTarget?,
	private val itemId: String,
	private val kind: Int
) : PagedList.BoundaryCallback<CommentListItem>()
{
	override
	fun onItemAtEndLoaded(itemAtEnd: CommentListItem)
	{
		when (kind)
		{
			0 ->
			{
				val viewModel = target as CommentsViewModel2
				viewModel.launch {
					viewModel.run {
						val count = commentDaoWrapper.getCommentCount(itemId, TargetTypeEnum.COMMENT)
						// With 40 stored, the fetch starts at offset 40 for 20 more. With 12
						// stored, no fetch is made.
						if (count >= 20) {
							commentsInteractor.fetchComments(listOf(itemId), count, 20)
						}
					}
				}
			}
			1 ->
			{
				val viewModel = target as CommentsViewModel2
				viewModel.launch {
					viewModel.run {
						val count = commentDaoWrapper.getCommentCount(itemId, TargetTypeEnum.COMMENT)
						if (count >= 20) {
							commentsInteractor.fetchComments(listOf(itemId), count, 20)
						}
					}
				}
			}
			else ->
			{
				val viewModel = target as CommentsViewModel
				viewModel.launch {
					// A null item ends the coroutine without a refresh.
					viewModel.refreshLikeCount(item ?: return@launch, itemId)
				}
			}
		}
	}
}
