package app.blog

import com.quaranix.messenger.android.feature.home.news.CommentsViewModel
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import app.comments.CommentItemAtEndHandler
import converters.ListConverter
import database.CommentDataSourceFactory
import entities.MentionedUser
import app.chat.model.NewsEntity
import app.chat.model.Sender
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import app.chat.CommentAttachmentSender
import app.sync.CommentTopic
import app.sync.WebSocketTopicSubscription

/**
 * Each instance runs one branch chosen by caseIndex, so one class serves as several lambdas over
 * the same view model; p1 must have the type that branch casts it to, or the cast throws.
 */
class CommentsFunction(val viewModel: CommentsViewModel, val caseIndex: Int) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    val vm = viewModel
    return when (caseIndex) {
      0 -> {
        val permissions = (p1 as CommentDraft).permissions
        // A null permissions object or a like flag that is null or false counts as no permission,
        // and the feature manager can still veto.
        permissions != null && permissions.like == true && vm.featureManager.canLike()
      }

      1 -> vm.communityRepository.load()

      2 -> {
        val draft = p1 as CommentDraft
        // News entities carry their own edit and permission fields; any other draft falls back to
        // its permissions object.
        if (draft is NewsEntity) {
          val canEdit = draft.canEdit
          val pr = draft.permissionsResponse
          if (canEdit == true) {
            vm.commentsLiveData.j(draft.edited == true)
            // Commenting is enabled only for an editable, unedited item whose permissions allow
            // comments.
            vm.commentsEnabledLiveData.m(pr?.comment == true && canEdit == true && draft.edited == false)
          } else {
            vm.commentsLiveData.j(false)
            vm.commentsEnabledLiveData.m(false)
          }
          pr?.comment == true && canEdit == true
        } else {
          vm.commentsEnabledLiveData.m(draft.permissions?.comment == true)
          draft.permissions?.comment == true
        }
      }

      3 -> {
        val itemId = p1 as String
        // A blank id takes the other branch, so no subscription is made for it.
        if (itemId.isBlank()) {
          androidx.lifecycle.t0_2()
        } else {
          // With no current draft, nothing is observed or subscribed.
          val cd = vm.comments.d() as CommentDraft?
          cd?.let {
            val cId = it.id
            val tt = it.targetType
            val cst = it.commentSubscriptionToken
            val sd = it.subscriptionDestination(vm.communityRepository.id())

            androidx.lifecycle.p1_2.Z(vm).launch {
              vm.observeComments(cst, cId, tt, sd)
            }

            // The socket subscription uses the passed itemId, while observation above uses the
            // draft's own id.
            vm.commentsRepository.subscribe(
              WebSocketTopicSubscription(itemId, it.targetType.value, it.commentSubscriptionToken, CommentTopic)
            )
          }
        }
      }

      4 -> {
        val itemId = p1 as String
        when (val commentDraft = vm.comments.d() as CommentDraft?) {
          null -> null
          else -> {
            val targetType = commentDraft.targetType
            val dao = vm.commentRepository.commentDao

            // Comments of the item joined with their senders, newest first
            val query = fi.l_2.T(
              2,
              "SELECT comment.id AS comment_id, comment.targetId AS comment_targetId, comment.targetTypeName AS comment_targetTypeName, comment.senderId AS comment_senderId, comment.created AS comment_created, comment.modified AS comment_modified, comment.message AS comment_message, comment.edited AS comment_edited, comment.removed AS comment_removed, comment.isReported AS comment_isReported, comment.permissions AS comment_permissions, comment.subCommentCount AS comment_subCommentCount, comment.likeCountResponse AS comment_likeCountResponse,comment.subscriptionToken AS comment_subscriptionToken, comment.subscribedForNotifications AS comment_subscribedForNotifications, comment.translatedMessage AS comment_translatedMessage, comment.isTranslationDisplayed AS comment_isTranslationDisplayed, comment.isTranslatable AS comment_isTranslatable , sender.id AS sender_id, sender.slug AS sender_slug, sender.created AS sender_created, sender.modified AS sender_modified, sender.displayName AS sender_displayName, sender.displayNameInitials AS sender_displayNameInitials, sender.color AS sender_color, sender.senderIsPublic AS sender_senderIsPublic, sender.imageUrls AS sender_imageUrls, sender.typeName AS sender_typeName, sender.externalWorkspaceMember AS sender_externalWorkspaceMember FROM comment LEFT JOIN sender ON comment.senderId = sender.id WHERE comment.targetTypeName = ? AND comment.targetId = ? ORDER BY comment.created DESC"
            )
            // Parameter 1 is the target type name and parameter 2 the item id, matching the two
            // placeholders in the query.
            val targetTypeName = targetType.name
            if (targetTypeName == null) {
              query.Z(1)
            } else {
              query.n(1, targetTypeName)
            }
            if (itemId == null) {
              query.Z(2)
            } else {
              query.n(2, itemId)
            }

            // Each loaded row is mapped through branch 5 of this class, which turns it into a list
            // item.
            val dataSourceFactory = CommentDataSourceFactory(dao, query, 0).A(CommentsFunction(vm, 5))

            val configBuilder = x8.q4_2()
            // Page size of 20 rows per load.
            configBuilder.b(20)
            val pagedConfig = configBuilder.a()

            val fetchDispatcher = o.b_2.d.asCoroutineDispatcher()
            // Called when the list reaches its end, so more comments can be requested.
            val boundaryCallback = CommentItemAtEndHandler(vm, commentDraft, itemId, 2)
            val pagingSourceFactory = l1.v0_2(22, fetchDispatcher, dataSourceFactory)
            val suspendingSourceFactory = x8.k7_2(fetchDispatcher, pagingSourceFactory)
            val notifyDispatcher = o.b_2.c.asCoroutineDispatcher()

            x8.v1_2(GlobalScope, pagedConfig, boundaryCallback, suspendingSourceFactory, notifyDispatcher, fetchDispatcher)
          }
        }
      }

      else -> {
        val cas = p1 as CommentAttachmentSender
        val mentions = cas.comment.mentions
        // Mentions are stored as one serialized string; a null value gives no mentioned users.
        val ids = if (mentions != null) ListConverter.fromString(mentions) else emptyList()
        val senders = ids.map {
          // An uncached sender becomes MentionedUser.EMPTY, so the list keeps one entry per id in
          // the same order.
          vm.senderCache.get(it) ?: MentionedUser.EMPTY
        }

        val commentEntity = cas.comment
        val entityId = commentEntity.id
        val destination = commentEntity.subscriptionDestination(vm.communityRepository.id())

        // The item itself is a comment, so its replies are observed with the COMMENT target type.
        val tt = TargetTypeEnum.COMMENT
        val token = commentEntity.subscriptionToken

        androidx.lifecycle.p1_2.Z(vm).launch {
          vm.observeComments(token, entityId, tt, destination)
        }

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
