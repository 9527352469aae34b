/*
 * Converts values for the comments screen, choosing its behaviour by the index given at
 * construction. Index 0 starts a fetch of the first 20 comments for a target and returns the
 * target id. Index 1 registers a reaction for the view model's current comment and returns live
 * data for a websocket subscription. Indices 2 and 3 build paged LiveData lists from Room queries
 * and map each row through a new instance with index 5 or 4. Each such list gets a
 * CommentItemAtEndHandler of kind 0 or 1 that loads more comments from the server once the end of
 * the list is reached.
 */
package app.comments

import androidx.lifecycle.MutableLiveData
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import app.persistence.dao.CommentDataSourceFactory
import app.blog.CommentListItem
import app.blog.SubscribableTarget
import androidx.room.RoomSQLiteQuery
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import androidx.paging.LivePagedListBuilder
import app.chat.model.Sender
import androidx.arch.core.executor.ArchTaskExecutor
import app.chat.CommentAttachmentSender
import app.sync.CommentTopic
import app.sync.WebSocketTopicSubscription
import androidx.paging.PagedList

internal class CommentActionFunction(private val viewModel: CommentsViewModel2, private val index: Int) : (Any?) -> Any?
{
	override
	/**
	 * Each branch casts value to the type it expects, so passing the wrong type for an index
	 * throws ClassCastException.
	 */
	fun invoke(value: Any?): Any? = when (index)
	{
		0 ->
		{
			val item = value as SubscribableTarget
			viewModel.launch {
				// Offset 0 and count 20 ask for the first page; this matches the page size of 20
				// used below.
				viewModel.commentsInteractor.fetchComments(listOf(item.id), 0, 20)
			}
			// The id is returned at once, because launch does not wait for the fetch to finish.
			item.id
		}
		1 ->
		{
			val commentId = value as String
			when
			{
				// A blank id gets an empty MutableLiveData that never has a value, and no reaction
				// or subscription is set up.
				commentId.isBlank() -> MutableLiveData<Any?>()
				else                ->
				{
					// If the view model has no current comment, let is skipped and this branch
					// returns null.
					viewModel.comment.value?.let { item ->
						viewModel.addReaction(
							item = item.id,
							itemType = item.commentSubscriptionToken,
							supportsReactions = item.subscriptionDestination(viewModel.featureManager.hasSocialReactions)
						)

						// The subscription combines the incoming comment id with the target type
						// value and token of the current comment.
						val subscriptionParams = WebSocketTopicSubscription(
							commentId,
							item.targetType?.value,
							item.commentSubscriptionToken,
							CommentTopic.INSTANCE
						)
						viewModel.webSocketSubscriptionManager.getSubscriptionLiveData(subscriptionParams)
					}
				}
			}
		}
		2 ->
		{
			val itemId = value as String
			val current = viewModel.comment.value
			current?.realTargetId
			current?.targetType

			val commentTarget = TargetTypeEnum.COMMENT
			// Selects comments whose target is the comment itemId, newest first, joined to their
			// senders; the 2 is the number of bind arguments.
			val query = RoomSQLiteQuery.acquire(
				"SELECT comment.id AS comment_id, comment.targetId AS comment_targetId, comment.targetTypeName AS comment_targetTypeName, comment.senderId AS comment_senderId, comment.created AS comment_created, comment.modified AS comment_modified, comment.message AS comment_message, comment.edited AS comment_edited, comment.removed AS comment_removed, comment.isReported AS comment_isReported, comment.permissions AS comment_permissions, comment.subCommentCount AS comment_subCommentCount, comment.likeCountResponse AS comment_likeCountResponse,comment.subscriptionToken AS comment_subscriptionToken, comment.subscribedForNotifications AS comment_subscribedForNotifications, comment.translatedMessage AS comment_translatedMessage, comment.isTranslationDisplayed AS comment_isTranslationDisplayed, comment.isTranslatable AS comment_isTranslatable , sender.id AS sender_id, sender.slug AS sender_slug, sender.created AS sender_created, sender.modified AS sender_modified, sender.displayName AS sender_displayName, sender.displayNameInitials AS sender_displayNameInitials, sender.color AS sender_color, sender.senderIsPublic AS sender_senderIsPublic, sender.imageUrls AS sender_imageUrls, sender.typeName AS sender_typeName, sender.externalWorkspaceMember AS sender_externalWorkspaceMember FROM comment LEFT JOIN sender ON comment.senderId = sender.id WHERE comment.targetTypeName = ? AND comment.targetId = ? ORDER BY comment.created DESC",
				2
			)
			// Bind indices start at 1 and follow the order of the ? marks: target type name first,
			// then the target id.
			query.bindString(1, commentTarget.name)
			query.bindString(2, itemId)

			// Each row is mapped as it loads, so a reaction is registered for every comment that
			// reaches the list, again on each reload.
			val dataSourceFactory = CommentDataSourceFactory(viewModel.commentDaoWrapper.commentDao, query, 1)
				.map { CommentActionFunction(viewModel, 5).invoke(it) as CommentListItem }

			val configBuilder = PagedList.Config.Builder()
			// A page size of 20 matches the fetch size of 20 and the threshold of 20 checked in
			// CommentItemAtEndHandler.
			configBuilder.setPageSize(20)
			val config = configBuilder.build()

			// Pages are fetched on the IO executor and delivered on the main thread executor
			val fetchExecutor = ArchTaskExecutor.getIOThreadExecutor()
			// Kind 0 makes the handler fetch older replies to itemId from the server when the last
			// loaded item is reached.
			val onItemAtEndLoaded = CommentItemAtEndHandler(viewModel, current, itemId, 0)
			LivePagedListBuilder(dataSourceFactory, config)
				.setBoundaryCallback(onItemAtEndLoaded)
				.setCoroutineScope(GlobalScope)
				.setFetchExecutor(fetchExecutor)
				.build()
		}
		4 ->
		{
			// Branches 4 and 5 and the fallback branch are identical: each registers a reaction
			// and wraps one row.
			val response = value as CommentAttachmentSender
			// The stored comment keeps no list of the people it tags, so none are linked.
			val other = ArrayList<Any>()
			val item = response.comment
			viewModel.addReaction(
				item = item.id,
				itemType = item.subscriptionToken,
				supportsReactions = item.subscriptionDestination(viewModel.featureManager.hasSocialReactions)
			)
			CommentListItem(
				comment = item,
				sender = response.sender ?: Sender.EMPTY,
				mentions = other,
				attachments = response.attachments
			)
		}
		5 ->
		{
			val response = value as CommentAttachmentSender
			// The stored comment keeps no list of the people it tags, so none are linked.
			val other = ArrayList<Any>()
			val item = response.comment
			viewModel.addReaction(
				item = item.id,
				itemType = item.subscriptionToken,
				supportsReactions = item.subscriptionDestination(viewModel.featureManager.hasSocialReactions)
			)
			CommentListItem(
				comment = item,
				sender = response.sender ?: Sender.EMPTY,
				mentions = other,
				attachments = response.attachments
			)
		}
		3 ->
		{
			val itemId = value as String
			val current = viewModel.comment.value
			current?.realTargetId
			current?.targetType

			// Looks up the single comment whose id is itemId; only one value is bound.
			val query = RoomSQLiteQuery.acquire(
				"SELECT * FROM ( SELECT comment.id AS comment_id, comment.targetId AS comment_targetId, comment.targetTypeName AS comment_targetTypeName, comment.senderId AS comment_senderId, comment.created AS comment_created, comment.modified AS comment_modified, comment.message AS comment_message, comment.edited AS comment_edited, comment.removed AS comment_removed, comment.isReported AS comment_isReported, comment.permissions AS comment_permissions, comment.subCommentCount AS comment_subCommentCount, comment.likeCountResponse AS comment_likeCountResponse,comment.subscriptionToken AS comment_subscriptionToken, comment.subscribedForNotifications AS comment_subscribedForNotifications, comment.translatedMessage AS comment_translatedMessage, comment.isTranslationDisplayed AS comment_isTranslationDisplayed, comment.isTranslatable AS comment_isTranslatable , sender.id AS sender_id, sender.slug AS sender_slug, sender.created AS sender_created, sender.modified AS sender_modified, sender.displayName AS sender_displayName, sender.displayNameInitials AS sender_displayNameInitials, sender.color AS sender_color, sender.senderIsPublic AS sender_senderIsPublic, sender.imageUrls AS sender_imageUrls, sender.typeName AS sender_typeName, sender.externalWorkspaceMember AS sender_externalWorkspaceMember FROM comment LEFT JOIN sender ON comment.senderId = sender.id WHERE comment.id = ? ORDER BY comment.created DESC)",
				1
			)
			query.bindString(1, itemId)

			// Rows are mapped through index 4, which builds the same CommentListItem as index 5.
			val dataSourceFactory = CommentDataSourceFactory(viewModel.commentDaoWrapper.commentDao, query, 2)
				.map { CommentActionFunction(viewModel, 4).invoke(it) as CommentListItem }

			val configBuilder = PagedList.Config.Builder()
			configBuilder.setPageSize(20)
			val config = configBuilder.build()

			// Pages are fetched on the IO executor and delivered on the main thread executor
			val fetchExecutor = ArchTaskExecutor.getIOThreadExecutor()
			// Kind 1 behaves the same as kind 0 in CommentItemAtEndHandler.
			val onItemAtEndLoaded = CommentItemAtEndHandler(viewModel, current, itemId, 1)
			LivePagedListBuilder(dataSourceFactory, config)
				.setBoundaryCallback(onItemAtEndLoaded)
				.setCoroutineScope(GlobalScope)
				.setFetchExecutor(fetchExecutor)
				.build()
		}
		else ->
		{
			// Any index without its own branch is treated like 4 and 5.
			val response = value as CommentAttachmentSender
			// The stored comment keeps no list of the people it tags, so none are linked.
			val other = ArrayList<Any>()
			val item = response.comment
			viewModel.addReaction(
				item = item.id,
				itemType = item.subscriptionToken,
				supportsReactions = item.subscriptionDestination(viewModel.featureManager.hasSocialReactions)
			)
			CommentListItem(
				comment = item,
				sender = response.sender ?: Sender.EMPTY,
				mentions = other,
				attachments = response.attachments
			)
		}
	}
}
