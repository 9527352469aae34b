package app.chat

import com.quaranix.messenger.android.io.model.receive.AttachmentStorage
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.DbException
import com.quaranix.messenger.android.io.persistence.data.Attachment

import app.chat.model.Message
import app.chat.model.MessageAttachment
import app.chat.model.MessagesSyncMarker
import app.chat.model.SyncingState
import app.chat.model.FileUpload
import app.chat.model.AttachmentUpload
import app.chat.model.AttachmentFileUpload

import app.channel.ui.MessageWithUploads

import app.analytics.Uniqizer

import app.logging.Logger

import app.persistence.dao.deleteByMessageId
import app.persistence.dao.execute
import app.persistence.dao.queryFirst
import app.persistence.dao.string
import app.persistence.dao.getByServerId
import app.persistence.dao.getMessagePosition
import app.persistence.dao.getMessagesAndUploads
import app.persistence.dao.channelMessages
import app.persistence.dao.deleteByChannelId

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.chat.model.MessageContactAttachment

import app.chat.model.Contact

/**
 * Reads and writes chat messages, attachments and uploads through the DAOs of one database, and
 * uses uniquizer to create new local ids.
 */
class MessageRepository(database: CoyoDatabase, private val uniquizer: Uniqizer) {

	val messageDao = database.messageDao()
	private val contactDao = database.contactDao()
	private val userDao = database.channelContactDao()
	private val attachmentDao = database.attachmentDao()
	private val attachmentUploadDao = database.messageAttachmentDao()
	private val fileUploadDao = database.fileUploadDao()
	private val channelDao = database.messagesSyncMarkerDao()
	private val syncStateDao = database.messagesSyncMarkerDao()

	suspend fun getLastSyncTimestamp(channelId: String?): Long {
		// With no stored messages, the current time is used as the marker.
		return if (messageDao.getLatestCreated(channelId) == null) System.currentTimeMillis()
		else messageDao.getLatestCreated(channelId) as Long
	}

	/** Stores [marker] as the sync marker of its channel, replacing the previous one. */
	fun updateMarker(marker: MessagesSyncMarker) {
		syncStateDao.upsert(marker)
	}

	/**
	 * The newest message of [channelId] that the server knows (highest updatedId), or null when
	 * none is stored.
	 */
	fun loadLastMessage(channelId: String): Message? =
		messageDao.database.queryFirst(
			"SELECT serverId FROM message WHERE channelId = ? AND serverId IS NOT NULL ORDER BY updatedId DESC LIMIT 1",
			arrayOf(channelId),
		) { it.string("serverId") }?.let { messageDao.getByServerId(it) }

	/**
	 * Makes message [messageId], created at [created], the last message of channel [channelId]
	 * (the chat list joins the channel's message on its id): the chat's row shows its text and
	 * counts as updated at that time. Returns the rows changed.
	 */
	fun updateLastMessageByIdAndChannelId(messageId: String, created: Long, channelId: String): Int =
		messageDao.database.execute(
			"UPDATE channel SET message = (SELECT id FROM message WHERE id = ?), updated = ? WHERE id = ?",
			messageId, created, channelId,
		)

	/**
	 * The messages of [channelId] with their senders and attachments (one item per attachment, and
	 * one for the text), unsent ones first and then the newest first, as a paged list that follows
	 * every change: pages of 50, the next page 25 items before the end, 150 items at first, no
	 * placeholders.
	 */
	fun getPagedMessages(channelId: String): LiveData<PagedList<MessageContactAttachment>> =
		LivePagedListBuilder(
			messageDao.channelMessages(channelId),
			messagePages,
		).build()

	/** The messages of [channelId] whose text holds [text], paged as [getPagedMessages] pages them all. */
	fun searchPagedMessages(channelId: String, text: String): LiveData<PagedList<MessageContactAttachment>> =
		LivePagedListBuilder(messageDao.channelMessages(channelId, text), messagePages).build()

	private val messagePages = PagedList.Config.Builder()
		.setPageSize(50)
		.setPrefetchDistance(25)
		.setInitialLoadSizeHint(150)
		.setEnablePlaceholders(false)
		.build()

	/** Deletes the stored messages of [channelId] with their attachment links. */
	fun deleteMessages(channelId: String): Int = messageDao.deleteByChannelId(channelId)

	fun observeMessagePosition(channelId: String, messageId: String) =
		messageDao.getMessagePosition(channelId, messageId)

	fun getChannel(channelId: String): MessagesSyncMarker =
		try {
			// A missing marker, or any error while reading it, falls back to DEFAULT.
			channelDao.findByChannelId(channelId) ?: MessagesSyncMarker.DEFAULT
		} catch (e: Throwable) {
			MessagesSyncMarker.DEFAULT
		}

	suspend fun getSendingMessagesByChannel(): List<MessageWithUploads> {
		// The query returns one row per message and upload, so the rows are grouped back by
		// message id. A message with no complete upload still comes back, with an empty list.
		return messageDao.getMessagesAndUploads(SyncingState.SENDING).groupBy { it.message.id }
			.map { entry ->
				val message = entry.value.first().message
				// A row counts only if both the attachment upload and the file upload exist and
				// neither is its DEFAULT.
				val uploads = entry.value.mapNotNull {
					val attachmentUpload = it.attachmentUpload ?: return@mapNotNull null
					val fileUpload = it.fileUpload ?: return@mapNotNull null
					if (attachmentUpload == AttachmentUpload.DEFAULT || fileUpload == FileUpload.DEFAULT)
						return@mapNotNull null

					AttachmentFileUpload(
						attachmentUpload = attachmentUpload,
						fileUpload = fileUpload
					)
				}
				MessageWithUploads(message, uploads)
			}
	}

	/**
	 * This method assigns pending uploads to a message.
	 * The message is saved in the database and each pending upload of its channel
	 * is linked to a new local attachment of the message.
	 */
	fun assignUploadsToMessage(message: Message) {
		// The saved copy carries the resolved id, which can differ from message.id.
		val dbMessage = saveMessages(listOf(message))[0]

		val pendingUploads = fileUploadDao.getPendingUploads(message.channelId)

		val attachments = pendingUploads
			.map { pendingUpload ->
				Attachment(
					id = uniquizer.generateId(),
					serverId = pendingUpload.fileUpload.serverUid,
					channelId = pendingUpload.attachmentUpload.channelId,
					name = pendingUpload.fileUpload.filename,
					contentType = pendingUpload.fileUpload.contentType,
					originalMimeType = pendingUpload.fileUpload.contentType,
					length = pendingUpload.fileUpload.length ?: 0L,
					created = pendingUpload.fileUpload.created,
					modified = null,
					downloadUrl = pendingUpload.fileUpload.localUri,
					localUri = pendingUpload.fileUpload.localUri
				)
			}

		val insertedAttachments = attachments
			.map { attachment ->
				val attachmentId = if (attachment.id == "-1") uniquizer.generateId() else attachment.id
				attachmentDao.insert(
					Attachment(
						id = attachmentId,
						serverId = attachment.serverId,
						channelId = attachment.channelId,
						name = attachment.name,
						contentType = attachment.contentType,
						originalMimeType = attachment.originalMimeType,
						length = attachment.length,
						created = attachment.created,
						downloadUrl = attachment.downloadUrl,
						localUri = attachment.localUri,
						storage = AttachmentStorage.LOCAL_BLOB_STORAGE,
						storageAvailable = true
					)
				)
				attachment.copy(id = attachmentId)
			}
			.filter { it != Attachment.EMPTY }
		// Pairs attachments and pending uploads by position, so both lists must stay in the same
		// order.
		val attachmentToUploads = insertedAttachments.zip(pendingUploads)

		attachmentToUploads.forEach { (savedAttachment, pendingUpload) ->
			attachmentUploadDao.insert(
				MessageAttachment(
					messageId = dbMessage.id,
					attachmentId = savedAttachment.id
				)
			)

			val updatedRows = fileUploadDao.assignAttachment(
				attachmentId = savedAttachment.id,
				uploadId = pendingUpload.fileUpload.id
			)
			// Exactly one upload row must take the attachment. Any other count stops the loop with
			// a DbException.
			if (updatedRows != 1) throw DbException("Error assigning upload to attachment")
		}
	}

	fun saveMessages(messages: List<Message>): List<Message> {
		val savedMessages = messages.map { message ->
			val existingMessage = message.serverId
				?.let { messageDao.getByServerId(it) }
				?: Message.DEFAULT

			// The id is chosen in this order: the row already stored under the same serverId, then
			// the caller's id unless it is "-1", then a fresh id. This way a message synced again
			// overwrites its earlier row.
			val messageId = existingMessage
				.takeIf { it != Message.DEFAULT }?.id
				?: message.id.takeIf { it != "-1" } ?: uniquizer.generateId()

			Message(
				id = messageId,
				serverId = message.serverId,
				channelId = message.channelId,
				message = message.message,
				notificationType = message.notificationType,
				notificationArg1 = message.notificationArg1,
				notificationArg2 = message.notificationArg2,
				created = message.created,
				contact = message.contact,
				updatedId = message.updatedId,
				syncingState = if (message.serverId != null) SyncingState.DELIVERED else message.syncingState,
				hasAttachments = message.hasAttachments,
				deleted = message.deleted,
			)
		}
		messageDao.upsertAll(savedMessages)
		return savedMessages
	}

	fun saveMessagesWithAttachments(
		contacts: List<Contact>,
		messagesWithAttachments: Map<Message, List<Attachment>?>,
	): List<Message> {
		val chatMessages: List<Message> = saveMessages(messagesWithAttachments.keys.toList())

		// A size mismatch is only logged, and saving continues.
		if (messagesWithAttachments.size != chatMessages.size) Logger.e(
			IllegalStateException("Messages: ${messagesWithAttachments.size}, but saved messages: ${chatMessages.size}")
		)

		contactDao.insertAll(contacts)

		messagesWithAttachments.values.forEachIndexed { index, remoteAttachments ->
			val attachments = remoteAttachments ?: emptyList()
			// the stored message's id (a message sent from here keeps its local id)
			val messageId = chatMessages[index].id

			val dbAttachments = attachmentDao.getByMessageId(messageId)
			// A remote attachment matches a local one when the content length and filename are
			// equal. The first match wins.
			val savedAttachments = dbAttachments
				.map { dbAttachment ->
					dbAttachment to (
							attachments
								.find { remoteAttachment ->
									remoteAttachment.length == dbAttachment.length
											&& remoteAttachment.name == dbAttachment.name
								}
							)
				}

			// Local attachments are only updated in place when each one matches exactly one remote attachment
			val isRemoteDataViable = savedAttachments.size == attachments.size
					&& savedAttachments.size == dbAttachments.size
					&& savedAttachments.map { it.first }.distinct().size == attachments.size
					&& savedAttachments.map { it.second }.distinct().size == attachments.size
					&& savedAttachments.map { it.second }.filterNotNull().size == attachments.size

			// For example, two local and two remote attachments that match one to one are updated
			// in place. If both local ones match the same remote one, only one distinct match
			// remains, which is not 2, so this is false.
			if (isRemoteDataViable) {
				savedAttachments.forEach { (dbAttachment, remoteAttachment) ->
					attachmentDao.updateServerIdAndUrl(
						serverId = remoteAttachment?.serverId ?: dbAttachment.serverId ?: "",
						url = remoteAttachment?.downloadUrl ?: dbAttachment.downloadUrl ?: "",
						id = dbAttachment.id
					)
				}
			} else {
				// The message's links are replaced. Each remote attachment is stored as a new
				// local row with a fresh id.
				attachmentUploadDao.deleteByMessageId(messageId)
				attachments.forEach { remoteAttachment ->
					val localCopy = remoteAttachment.copy(id = uniquizer.generateId())
					attachmentDao.insert(localCopy)
					attachmentUploadDao.insert(
						MessageAttachment(
							messageId = messageId,
							attachmentId = localCopy.id
						)
					)
				}
			}
		}
		return chatMessages
	}
}
