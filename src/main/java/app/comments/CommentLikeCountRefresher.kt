/*
 * Saves the response with its permissions replaced by those read from comment, then reads the
 * comment back and logs its like count. If the saved comment has a target id, a reaction is
 * registered for that target.
 */
package app.comments

import com.quaranix.messenger.android.io.model.receive.CommentResponse
import qx.c_2

internal suspend fun CommentsViewModel2.refreshLikeCount(response: CommentResponse)
{
	commentDaoWrapper.saveComments(
		listOf(
			response.copy(
				permissions = comment.d()?.permissions
			)
		)
	)

	commentDaoWrapper.getComment(response.id).let { savedComment ->

		c_2.a.a(
			"Latest comment like count vm: %s",
			savedComment.likeCount
		)

		savedComment.targetId?.let { itemId ->

			addReaction(
				item = itemId,
				itemType = savedComment.subscriptionToken,
				supportsReactions = savedComment.subscriptionDestination(featureManager.subscriptionOptions())
			)
		}
	}
}
