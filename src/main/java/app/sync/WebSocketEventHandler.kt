/*
 * Routes the events of a STOMP connection for WebSocketService through one function class, whose
 * constructor index picks the branch that invoke runs, so the same type serves as lifecycle
 * listener, error consumer, topic message handler and payload parser. On an OPENED lifecycle event
 * it re-attaches stored LiveData observers and topic subscriptions, then subscribes to three user
 * topics with new handlers of index 3, 4 and 5. Those handlers parse JSON payloads with the
 * service's adapters and write messages, channels, unread counts, the user and notifications
 * through the service's DAO wrappers and repositories. Failures go to the service's errorHandler,
 * and subscriptions are added to its compositeDisposable. Index 7 and any index not matched by the
 * when return parsed values instead of Unit.
 */
package app.sync

import app.chat.model.Contact
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse as WebSocketEvent
import com.quaranix.messenger.android.io.model.receive.NotificationTargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.PreviewStatus
import com.quaranix.messenger.android.io.model.receive.WebSocketChannelLeaveResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketChannelStatusUpdatedResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketChannelUpdatedResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketMessageCreatedResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketNotificationResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketPreviewStatusResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.quaranix.messenger.android.io.network.WebSocketService
import java.net.ProtocolException
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.rxjava3.internal.subscribers.LambdaSubscriber
import timber.log.Timber
import app.persistence.dao.deleteNotificationsByTypeNameAndDelta
import app.persistence.dao.deleteNotificationsByEntityTypeNameAndTypeNameAndDelta
import app.persistence.dao.insertOrUpdate
import ua.naiksoftware.stomp.dto.LifecycleEvent
import ua.naiksoftware.stomp.dto.StompMessage

/**
 * One day in milliseconds (24 × 60 × 60 × 1000 = 86,400,000), subtracted from a notification's
 * created time to get the cut-off passed to the notification delete queries.
 */
private const val AGE_THRESHOLD_1_DAY = 86_400_000L

/**
 * The input must have the type the chosen branch casts it to, or invoke throws ClassCastException.
 */
class WebSocketEventHandler(val service: WebSocketService, val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        // Used where results are ignored: as the item or success consumer of subscribers, and as a
        // doOnError side effect, so stream errors still reach each subscriber's error callback.
        val emptyConsumer = Functions.emptyConsumer<Any?>()
        when (caseIndex) {
            0 -> {
                val event = input as LifecycleEvent
                val type = event.type
                // Only ERROR acts here, and the service job is cancelled and cleared before a
                // reconnect is scheduled, so the job field never keeps the cancelled job.
                if (type == LifecycleEvent.Type.ERROR) {
                    service.job?.cancel()
                    service.job = null
                    val throwable = event.exception
                    // Only in the ProtocolException case is an exception from scheduleReconnect
                    // caught and passed to errorHandler; in the other case it propagates to the
                    // caller of invoke.
                    if (throwable?.cause is ProtocolException) {
                        try {
                            timber.log.Timber.d("Start reconnecting timer due to error: $throwable")
                            service.scheduleReconnect()
                        } catch (e2: Exception) {
                            service.errorHandler.handle(e2)
                        }
                    } else {
                        timber.log.Timber.d("Start reconnecting timer due to error: $throwable")
                        service.scheduleReconnect()
                    }
                }
                return Unit
            }
            1 -> {
                val event = input as LifecycleEvent
                when (event.type) {
                    LifecycleEvent.Type.OPENED -> {
                        timber.log.Timber.d("Stomp connection opened")
                        // Re-attach the observers and topic subscriptions registered before the reconnect
                        val subscriptionManager = service.webSocketSubscriptionManager
                        // Stored observers and subscriptions are re-attached only when the holder
                        // has a service; the three topics below are subscribed in either case.
                        val connectedService = subscriptionManager.serviceHolder.service
                        if (connectedService != null) {
                            val liveDataByTopic = subscriptionManager.liveDataByTopic
                            // The observer and subscription lookups per topic are independent, so
                            // a topic with only one of them still gets that one re-attached.
                            for (topic in liveDataByTopic.keys) {
                                val liveData = liveDataByTopic[topic]
                                val observer = subscriptionManager.observers[topic]
                                if (observer != null && liveData != null) {
                                    liveData.observeForever(observer)
                                }
                                val subscription = subscriptionManager.subscriptions[topic]
                                if (subscription != null) {
                                    subscriptionManager.subscribe(connectedService, subscription)
                                }
                            }
                        }

                        // Each topic is wired the same way: a new handler processes each message
                        // in doOnNext, the LambdaSubscriber requests without bound and sends
                        // stream errors to errorHandler, and adding it to compositeDisposable lets
                        // the service end it. An exception thrown by the handler becomes a stream
                        // error, which ends that topic's subscription until the next OPENED event
                        // subscribes again.
                        val messagingHandler = WebSocketEventHandler(service, 3)
                        val messagingTopic = service.client.topic(
                            "/user/topic/messaging", null
                        ).doOnNext { messagingHandler.invoke(it) }
                            .doOnError(emptyConsumer)
                        val messagingErrors = service.errorHandler
                        val messagingSubscriber = LambdaSubscriber<Any?>(emptyConsumer, { messagingErrors.handle(it) }, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE)
                        messagingTopic.subscribe(messagingSubscriber)
                        val compositeDisposable = service.compositeDisposable
                        compositeDisposable.add(messagingSubscriber)

                        // Messages on the updated topic go to index 4, which refetches the user.
                        val updatedHandler = WebSocketEventHandler(service, 4)
                        val updatedTopic = service.client.topic(
                            "/user/topic/updated", null
                        ).doOnNext { updatedHandler.invoke(it) }
                            .doOnError(emptyConsumer)
                        val updatedErrors = service.errorHandler
                        val updatedSubscriber = LambdaSubscriber<Any?>(emptyConsumer, { updatedErrors.handle(it) }, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE)
                        updatedTopic.subscribe(updatedSubscriber)
                        compositeDisposable.add(updatedSubscriber)

                        // Messages on the notification topic go to index 5.
                        val notificationHandler = WebSocketEventHandler(service, 5)
                        val notificationTopic = service.client.topic(
                            "/user/topic/notification", null
                        ).doOnNext { notificationHandler.invoke(it) }
                            .doOnError(emptyConsumer)
                        val notificationErrors = service.errorHandler
                        val notificationSubscriber = LambdaSubscriber<Any?>(emptyConsumer, { notificationErrors.handle(it) }, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE)
                        notificationTopic.subscribe(notificationSubscriber)
                        compositeDisposable.add(notificationSubscriber)
                    }
                    LifecycleEvent.Type.CLOSED -> {
                        timber.log.Timber.d("Stomp connection closed")
                    }
                    LifecycleEvent.Type.ERROR -> {
                        // With no exception attached, the event message is wrapped in an
                        // IllegalStateException so the error is still reported.
                        service.errorHandler.handle(event.exception ?: IllegalStateException(event.message))
                    }
                    else -> {
                    }
                }
                return Unit
            }
            2 -> {
                val errorHandler = service.errorHandler
                // Error consumer branch; the non-null assertion throws NullPointerException if a
                // null throwable is passed.
                errorHandler.handle((input as Throwable?)!!)
                return Unit
            }
            3 -> {
                val message = input as StompMessage
                val logger = Timber.Forest
                logger.d("WebSocket, messaging, received this: ${message.payload}")
                val payload = message.payload
                // Parsed payloads are matched by type; a null result or any other type falls to
                // the else branch and is only logged with the STOMP command.
                when (val response = service.socketResponseAdapter.fromJson(payload)) {
                    is WebSocketMessageCreatedResponse -> {
                        val content = response.content
                        if (content != null) {
                            val messageDaoWrapper = service.messageDaoWrapper
                            // Builds a one-entry map from the message to its attachments, each
                            // given the message's channelId; a missing attachment list becomes
                            // empty. For a message with two attachments the map holds one key
                            // whose value lists two attachments.
                            val messagesWithAttachments = listOf(content).map { messageResponse ->
                                val attachments = messageResponse.attachmentResponse?.map { attachment ->
                                    attachment.toAttachment(messageResponse.channelId)
                                } ?: emptyList()
                                messageResponse.toMessage() to attachments
                            }.toMap()
                            // One contact per message, Contact.EMPTY when the response has none,
                            // so the list is as long as the map.
                            val contacts = listOf(content).map {
                                content.contactResponse?.toContact() ?: Contact.EMPTY
                            }
                            // The first saved message supplies the id and channelId with which the
                            // channel's last message is set, together with the response's created
                            // time.
                            val savedMessage = messageDaoWrapper.saveMessagesWithAttachments(contacts, messagesWithAttachments)[0]
                            messageDaoWrapper.updateLastMessageByIdAndChannelId(
                                savedMessage.id,
                                content.created,
                                savedMessage.channelId
                            )
                        }
                    }
                    is WebSocketChannelStatusUpdatedResponse -> {
                        val content = response.content
                        val channelId = content.channelId
                        // onChannelStatusUpdated runs only when the lookup emits true; updates for
                        // channels not stored locally are dropped, and lookup errors go to
                        // errorHandler.
                        val channelExists = service.channelDaoWrapper.dao.channelExists(channelId)
                        val errorHandler = service.errorHandler
                        val observer = ConsumerSingleObserver<Boolean>(
                            { exists -> if (exists == true) service.onChannelStatusUpdated(content) },
                            { errorHandler.handle(it) }
                        )
                        channelExists.subscribe(observer)
                        service.compositeDisposable.add(observer)
                    }
                    is WebSocketChannelUpdatedResponse -> {
                        val channelResponse = response.channelResponse
                        // The channel is stored with insertOrReplace once the id lookup completes;
                        // the unread step then runs only if that succeeded and the unread count is
                        // not 0, removing the channel's old unread data before saving the new
                        // entry.
                        val updatedId = service.channelDaoWrapper.dao.getUpdatedId(channelResponse.id)
                        val channelUpdate = updatedId.ignoreElement().doOnComplete {
                            service.channelDaoWrapper.insertOrReplace(channelResponse.toChannel())
                        }
                        val errorHandler = service.errorHandler
                        val observer = CallbackCompletableObserver({ errorHandler.handle(it) }, {
                            if (channelResponse.unreadMessagesCount != 0) {
                                service.unreadRepository.deepRemove(channelResponse.id)
                                service.unreadRepository.saveUnreadMessage(channelResponse.toUnread(channelResponse.id))
                            }
                        })
                        channelUpdate.subscribe(observer)
                        service.compositeDisposable.add(observer)
                    }
                    is WebSocketChannelLeaveResponse -> {
                        val channelId = response.channelId
                        // The channel row is deleted first, and onChannelLeft runs only after the
                        // delete completes; a failing delete is reported to errorHandler instead.
                        val channelRemoval = Completable.fromCallable { service.channelDaoWrapper.dao.deleteById(channelId) }
                        val errorHandler = service.errorHandler
                        val observer = CallbackCompletableObserver({ errorHandler.handle(it) }, { service.onChannelLeft(channelId) })
                        channelRemoval.subscribe(observer)
                        service.compositeDisposable.add(observer)
                    }
                    else -> logger.d("Unknown web socket event: ${message.stompCommand}: $payload")
                }
                return Unit
            }
            4 -> {
                val message = input as StompMessage
                timber.log.Timber.d("WebSocket, user updated/deleted, received this: ${message.payload}")
                // The payload is only logged; any message on this topic triggers
                // fetchUserAndStore, whose result is ignored and whose error goes to errorHandler.
                val contactsInteractor = service.contactsInteractor
                val userUpdate = contactsInteractor.fetchUserAndStore()
                val errorHandler = service.errorHandler
                userUpdate.subscribe(ConsumerSingleObserver(emptyConsumer, { errorHandler.handle(it) }))
                return Unit
            }
            5 -> {
                val message = input as StompMessage
                // Only notification responses with a non-null notification of a type listed in
                // supportedTypes are stored; anything else is ignored.
                val webSocketResponse = service.socketResponseAdapter.fromJson(message.payload)
                if (webSocketResponse is WebSocketNotificationResponse) {
                    val notificationResponse = webSocketResponse.content.notification
                    if (notificationResponse != null &&
                        service.notificationRepository.supportedTypes.contains(notificationResponse.typeName)
                    ) {
                        val repository = service.notificationRepository
                        // Notifications whose target type is not known to the app are dropped
                        val targetName = notificationResponse.target?.name
                        // A null target passes; a non-null target name must equal the value of
                        // some NotificationTargetTypeEnum entry.
                        if (targetName != null && NotificationTargetTypeEnum.entries.none { it.value == targetName }) {
                            return Unit
                        }
                        val notification = notificationResponse.toNotification()
                        val notificationDao = repository.dao
                        val typeName = notification.typeName
                        // For user-follow, older entries are deleted by type alone; other types
                        // are deleted by targetId and type, and skipped when targetId is null.
                        // With created 1,000,000,000 the cut-off passed is 913,600,000.
                        if (typeName == "user-follow") {
                            notificationDao.deleteNotificationsByTypeNameAndDelta(
                                typeName,
                                notification.created - AGE_THRESHOLD_1_DAY
                            )
                        } else {
                            val entityTypeName = notification.targetId
                            if (entityTypeName != null) {
                                notificationDao.deleteNotificationsByEntityTypeNameAndTypeNameAndDelta(
                                    entityTypeName,
                                    typeName,
                                    notification.created - AGE_THRESHOLD_1_DAY
                                )
                            }
                        }
                        // The new notification is written after the deletes have run.
                        notificationDao.insertOrUpdate(notification)
                    }
                }
                return Unit
            }
            6 -> {
                timber.log.Timber.d("WebSocket, calling disconnect() and connect()")
                // The input is ignored; reconnect runs in a coroutine launched on the service, so
                // invoke returns Unit before it finishes.
                service.launch { service.reconnect() }
                return Unit
            }
            7 -> {
                val message = input as StompMessage
                // Returns the parsed event; a thrown exception, a null result or a value that is
                // not a WebSocketResponse (WebSocketEvent is the same type under an import alias)
                // all yield WebSocketResponse.Failed.
                return try {
                    timber.log.Timber.d("Websocket, Received event: ${message.payload}")
                    service.socketResponseAdapter.fromJson(message.payload)?.let { event ->
                        if (event is WebSocketEvent) {
                            event
                        } else {
                            WebSocketResponse.Failed
                        }
                    } ?: WebSocketResponse.Failed
                } catch (e: Exception) {
                    timber.log.Timber.d("Websocket, Messaging failed due to error: $e")
                    WebSocketResponse.Failed
                }
            }
            else -> {
                // Any other index parses a preview status; a null response, content or status
                // yields PROCESSING, while a parsed value of another type makes the cast throw
                // ClassCastException.
                val message = input as StompMessage
                val response = service.previewStatusAdapter.fromJson(message.payload) as WebSocketPreviewStatusResponse?
                return response?.content?.status ?: PreviewStatus.PROCESSING
            }
        }
    }
}
