/*
 * Bundles several comment-screen operations into one function object, chosen by caseIndex. The
 * operations are permission checks for liking and replying, publishing an item's comment state to
 * the view model's live data, opening a websocket comment subscription, building a paged list of
 * stored comments, and turning one stored comment row into a list item. The paging case creates a
 * case-5 instance as its row mapper, so each loaded row also starts observing that comment's
 * updates. Cases 3 and 4 read the view model's loadingState and return null when it holds nothing.
 */
package app.blog

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.paging.LivePagedListBuilder
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import androidx.room.RoomSQLiteQuery
import com.quaranix.messenger.android.feature.home.news.CommentsViewModel
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import app.blog.SubscribableTarget as CommentDraft
import app.comments.CommentItemAtEndHandler
import app.persistence.dao.CommentDataSourceFactory
import app.chat.model.NewsEntity
import app.chat.model.Sender
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.chat.CommentAttachmentSender
import app.sync.CommentTopic
import app.sync.LikeCommentTopic
import app.sync.ReactionCommentTopic
import app.sync.WebSocketTopicSubscription

/**
 * The input's type depends on caseIndex: a subscribable target for 0 to 2, an item id string for 3
 * and 4, and a comment-with-attachments wrapper for any other index. An input of the wrong type
 * fails with ClassCastException.
 */
class CommentsFunction(val viewModel: CommentsViewModel, val caseIndex: Int) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    val vm = viewModel
    return when (caseIndex) {
      0 -> {
        val permissions = (p1 as CommentDraft).permissions
        // A null permissions object or a like flag that is null or false counts as no permission,
        // and the user's own like permission can still veto.
        permissions != null && permissions.like == true && vm.sharedPrefsStorage.canLike()
      }

      // Replies are comments on comments: they need the comment permission and the tenant's
      // comment-on-comment feature.
      1 -> (p1 as CommentDraft).permissions?.comment == true && vm.featureManager.isCommentOnCommentAvailable

      2 -> {
        val draft = p1 as CommentDraft
        // Articles carry their own comment switches; any other draft falls back to its
        // permissions object.
        if (draft is NewsEntity) {
          val canEdit = draft.commentsEnabled
          val pr = draft.permissions
          if (canEdit == true) {
            // postValue is delivered later on the main thread while setValue applies at once and
            // must run on the main thread, so the two live data can briefly disagree.
            vm.commentsLiveData.postValue(draft.commentsFrozen == true)
            // Commenting is enabled only for an article with comments on, not frozen, whose
            // permissions allow comments.
            vm.commentsEnabledLiveData.setValue(pr?.comment == true && canEdit == true && draft.commentsFrozen != true)
          } else {
            // commentsEnabled being null or false clears both flags.
            vm.commentsLiveData.postValue(false)
            vm.commentsEnabledLiveData.setValue(false)
          }
          // The returned flag ignores freezing: a frozen article with comments on and comment
          // permission returns true, while commentsEnabledLiveData is set false.
          pr?.comment == true && canEdit == true
        } else {
          vm.commentsEnabledLiveData.setValue(draft.permissions?.comment == true)
          draft.permissions?.comment == true
        }
      }

      3 -> {
        val itemId = p1 as String
        // A blank id yields an empty live data that never emits, and nothing is subscribed.
        if (itemId.isBlank()) {
          MutableLiveData<Any?>()
        } else {
          // With no loaded target, let yields null, so the caller gets null instead of live data.
          val cd = vm.loadingState.value
          cd?.let {
            val cId = it.id
            val tt = it.targetType
            val cst = it.commentSubscriptionToken
            val sd = it.subscriptionDestination(vm.featureManager.hasSocialReactions)

            // Observation runs in viewModelScope and ends when the view model is cleared; the
            // subscription live data below is returned without waiting for it.
            vm.viewModelScope.launch {
              vm.observeComments(cst, cId, tt, sd)
            }

            // The subscription key uses the passed item id, while the observation above uses the
            // loaded target's own id.
            vm.webSocketSubscriptionManager.getSubscriptionLiveData(
              WebSocketTopicSubscription(itemId, it.targetType.value, it.commentSubscriptionToken, CommentTopic.INSTANCE)
            )
          }
        }
      }

      4 -> {
        val itemId = p1 as String
        when (val commentDraft = vm.loadingState.value) {
          null -> null
          else -> {
            val targetType = commentDraft.targetType
            val dao = vm.commentDaoWrapper.commentDao

            // Comments of the item joined with their senders, newest first
            val query = RoomSQLiteQuery.acquire(
              "SELECT comment.id AS comment_id, comment.targetId AS comment_targetId, comment.targetTypeName AS comment_targetTypeName, comment.senderId AS comment_senderId, comment.created AS comment_created, comment.modified AS comment_modified, comment.message AS comment_message, comment.edited AS comment_edited, comment.removed AS comment_removed, comment.isReported AS comment_isReported, comment.permissions AS comment_permissions, comment.subCommentCount AS comment_subCommentCount, comment.likeCountResponse AS comment_likeCountResponse,comment.subscriptionToken AS comment_subscriptionToken, comment.subscribedForNotifications AS comment_subscribedForNotifications, comment.translatedMessage AS comment_translatedMessage, comment.isTranslationDisplayed AS comment_isTranslationDisplayed, comment.isTranslatable AS comment_isTranslatable , sender.id AS sender_id, sender.slug AS sender_slug, sender.created AS sender_created, sender.modified AS sender_modified, sender.displayName AS sender_displayName, sender.displayNameInitials AS sender_displayNameInitials, sender.color AS sender_color, sender.senderIsPublic AS sender_senderIsPublic, sender.imageUrls AS sender_imageUrls, sender.typeName AS sender_typeName, sender.externalWorkspaceMember AS sender_externalWorkspaceMember FROM comment LEFT JOIN sender ON comment.senderId = sender.id WHERE comment.targetTypeName = ? AND comment.targetId = ? ORDER BY comment.created DESC",
              2
            )
            val targetTypeName = targetType.name
            // Bind indexes are 1-based and follow the placeholder order: target type name first,
            // then item id.
            query.bindString(1, targetTypeName)
            query.bindString(2, itemId)

            // Each row goes through a fresh case-5 instance, which builds the list item and also
            // starts observing that comment's topic.
            val dataSourceFactory = CommentDataSourceFactory(dao, query, 0).map { CommentsFunction(vm, 5).invoke(it) as CommentListItem }

            val configBuilder = PagedList.Config.Builder()
            // Pages hold 20 items; every other config value keeps the builder default.
            configBuilder.setPageSize(20)
            val pagedConfig = configBuilder.build()

            val fetchExecutor = ArchTaskExecutor.getIOThreadExecutor()
            // Set as the paging boundary callback, it is called when the list reaches the end of
            // the stored data.
            val boundaryCallback = CommentItemAtEndHandler(vm, commentDraft, itemId, 2)

            // Database reads run on the shared IO executor, and the list is built in GlobalScope,
            // so its work is not tied to the view model's lifetime.
            LivePagedListBuilder(dataSourceFactory, pagedConfig)
              .setBoundaryCallback(boundaryCallback)
              .setCoroutineScope(GlobalScope)
              .setFetchExecutor(fetchExecutor)
              .build()
          }
        }
      }

      else -> {
        val cas = p1 as CommentAttachmentSender
        // The stored comment keeps no list of the people it mentions, so none are linked.
        val senders = ArrayList<Any>()

        val commentEntity = cas.comment
        val entityId = commentEntity.id
        // Comment updates come on the reaction topic when social reactions are on, otherwise on
        // the like topic.
        val destination = if (vm.featureManager.hasSocialReactions) ReactionCommentTopic.INSTANCE else LikeCommentTopic.INSTANCE

        val tt = TargetTypeEnum.COMMENT
        val token = commentEntity.subscriptionToken

        vm.viewModelScope.launch {
          vm.observeComments(token, entityId, tt, destination)
        }

        // A missing sender is replaced by Sender.EMPTY, so every item has one.
        CommentListItem(
          commentEntity,
          cas.sender ?: Sender.EMPTY,
          senders,
          cas.attachments,
        )
      }
    }
  }
}
