/*
 * Runs one database query, statement or background job chosen by the integer kind, against the
 * owner object, with the argument as input. call() dispatches on kind, either inline or through
 * one of the helper methods, and each helper switches on kind again to pick its branch. A kind
 * must be paired with an owner and argument of the types its branch casts to, or a
 * ClassCastException follows. Most read branches close their cursor and release their
 * CompiledQuery in a finally block. Kinds 5, 6, 12 and 14 leave the release to finalize(), so
 * their query stays held until the task is collected.
 */
package app.data.dao

import android.os.Binder
import android.os.Process
import android.util.Log
import androidx.core.os.OperationCanceledException
import androidx.lifecycle.p1_2
import checks.Checks
import com.quaranix.messenger.android.io.model.receive.ManifestResponse
import com.quaranix.messenger.android.io.model.send.AnalyticsContextType
import com.quaranix.messenger.android.io.model.send.AnalyticsEventType
import common.Done
import continuation.ReportContinuation
import app.prefs.Converters
import crashlytics.CrashController
import crashlytics.TaskStarter
import app.persistence.dao.AnalyticsDao
import app.persistence.dao.AttachmentUploadDao
import app.persistence.dao.ChannelDraftDao
import app.persistence.dao.ChannelUnreadDao
import app.persistence.dao.ContactDao
import dao.CountQueryDao
import dao.CursorEntityDao
import app.persistence.dao.EventRemoteKeysDao
import app.persistence.dao.EventUpsertAdapter
import dao.FlagDao
import dao.MessageCountDao
import app.persistence.dao.NotificationDao
import dao.PluginDao
import dao.SenderDao
import dao.TimeRangeDao
import app.persistence.dao.VideoPreviewDataDao
import app.chat.model.AnalyticsEntity
import app.chat.model.AttachmentFileUpload
import app.chat.model.AttachmentUpload
import app.chat.model.ChannelDraft
import app.chat.model.ContactRecord
import entity.FileUpload
import app.chat.model.PluginEntity
import entity.SenderEntity
import entity.TimeRange
import app.chat.model.VideoPreviewData
import files.FileStore
import files.ReportFiles
import loader.LoadTask
import logging.Logger
import measurement.AppInfo
import measurement.ConsentSettings
import measurement.ConsentType
import measurement.MeasurementService
import measurement.StoreQuery
import reports.SendReportsRequest
import room.CompiledQuery
import settings.SettingsInput
import sqlite.SqlQuery
import taskfactory.TaskFactory
import tasks.PendingResult
import tasks.PendingResultImpl
import tasks.ResultSource
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executor

// The kind selects which query or task runs against the owner with the argument.
class RoomQueryTask(@JvmField val kind: Int, @JvmField val owner: Any?, @JvmField var argument: Any?) : Callable<Any?> {
    /**
     * Builds the kind 1 task that runs the loader's work; the argument stays null because that
     * branch reads only the owner.
     */
    constructor(owner: LoadTask) : this(1, owner, null)

    /**
     * Returns null for the kinds that only run an action, and for the other kinds whatever their
     * branch yields: a list, a single entity, an Int, a Boolean, Done.INSTANCE or a PendingResult.
     */
    override fun call(): Any? =
        when (kind) {
            // Kinds 0, 21 and 23 are handled in runAction() and have no result of their own.
            0, 21, 23 -> {
                runAction()
                null
            }
            1 -> with(owner as LoadTask) {
                // The running flag is set before any work starts, so it is already true while the
                // worker runs and when finish() is called.
                running.set(true)
                var result: Any? = null
                try {

                    // Priority is lowered on the calling thread itself, so it also holds for any
                    // later task that reuses this executor thread.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                    try {
                        // If the worker throws, result keeps its null, and finish() below then
                        // receives null.
                        result = worker.run()
                    } catch (th: OperationCanceledException) {
                        // A cancellation exception is swallowed only when cancelled was already
                        // set, and result then stays null. A cancellation that nobody requested is
                        // rethrown and handled by the outer catch.
                        if (!cancelled.get())
                            throw th
                    }

                    // Runs only when the worker returned normally or its cancellation was
                    // swallowed; the outer catch skips it.
                    Binder.flushPendingCommands()
                } catch (th: Throwable) {
                    // Any other failure marks the task cancelled before rethrowing, so finish() in
                    // the finally block sees the cancelled state.
                    cancelled.set(true)
                    throw th
                } finally {
                    // finish() runs on every path, success or failure, and always gets the current
                    // result, which is null if the worker did not return.
                    finish(result)
                }
                result
            }
            // The list kinds are 2, 5, 6, 7 and 9; kind 16 and any other kind sent there take
            // queryList()'s last branch.
            2, 5, 6, 7, 9, 16 -> queryList()
            // Kinds 3, 4 and 8 have their own statements, and kind 17 falls to the last branch of
            // executeStatement().
            3, 4, 8, 17 -> executeStatement()
            10 -> contact()
            // Kinds 11 and 12 read a count, and kind 13 runs an update and returns how many rows
            // it changed.
            11, 12, 13 -> queryInteger()
            14 -> {
                // The CompiledQuery is not released in this branch; finalize() releases it for
                // kind 14.
                val cursor = p1_2.f0((owner as FlagDao).database, argument as CompiledQuery, false)
                var flag: Boolean? = null
                try {
                    // Reads only column 0 of the first row. No rows, or a NULL value, leaves flag
                    // null; 0 gives false and any other integer gives true, so 5 maps to true.
                    if (cursor.moveToFirst()) {
                        val value: Int? = if (cursor.isNull(0)) null else cursor.getInt(0)
                        if (value != null) {
                            flag = value != 0
                        }
                    }
                } finally {
                    cursor.close()
                }
                flag
            }
            15 -> pluginDao()
            18 -> videoPreviewDao()
            19 -> {
                // The service must be made ready first, and the store then checked as initialized,
                // before the read runs with the argument, which may be null.
                val query = owner as StoreQuery
                query.service.ensureReady()
                val store = query.service.store
                MeasurementService.checkInitialized(store)
                store.read(argument as String?)
            }
            20 -> {
                val service = owner as MeasurementService
                // An empty app id fails checkNotEmpty and throws before any consent is looked up.
                val appId = (argument as AppInfo).appId
                Checks.checkNotEmpty(appId)
                val consent = service.consentFor(appId)
                val storage = ConsentType.ANALYTICS_STORAGE
                // Both the consent stored in the service for this app and the consent setting
                // carried by the AppInfo must grant analytics storage. If either denies it, the id
                // is not resolved.
                if (consent.isGranted(storage) && ConsentSettings.parse((argument as AppInfo).consentSetting).isGranted(storage)) {
                    service.stateFor(argument as AppInfo).resolveAppInstanceId()
                } else {
                    // Logs on the service's debug channel and returns null instead of an id.
                    service.log().debugChannel.write("Analytics storage consent denied. Returning null app instance id")
                    null
                }
            }
            else -> startTask()
        }

    /**
     * Kinds 11 and 12 return the integer in column 0 of the first row, or null when there are no
     * rows or the value is NULL. Any other kind runs the update statement and returns its
     * changed-row count.
     */
    fun queryInteger(): Int? =
        when (kind) {
            11 -> {
                val cursor = p1_2.f0((owner as CountQueryDao).database, argument as CompiledQuery, false)
                try {
                    if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getInt(0) else null
                } finally {
                    // Kind 11 releases its query here; kind 12 below does not and relies on
                    // finalize().
                    cursor.close()
                    (argument as CompiledQuery).release()
                }
            }
            12 -> {
                val cursor = p1_2.f0((owner as MessageCountDao).database, argument as CompiledQuery, false)
                try {
                    if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getInt(0) else null
                } finally {
                    cursor.close()
                }
            }
            else -> with(owner as MessageCountDao) {
                // Takes a statement from the owner's updateStatement pool; it is returned in the
                // outer finally, after the transaction has ended.
                val statement = updateStatement.acquire()
                val listStringValue = argument as String?
                if (listStringValue == null) statement.bindNull(1) else statement.bindString(1, listStringValue)
                try {
                    database.beginTransaction()
                    try {
                        val count = statement.executeUpdateDelete()
                        // Marked successful only after the update returns, so an exception makes
                        // endTransaction() roll the change back.
                        database.setTransactionSuccessful()
                        count
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    updateStatement.release(statement)
                }
            }
        }

    /**
     * Maps every row of the cursor into an entity list that is presized to the cursor's row count.
     * An empty result gives an empty list, not null. Kind 2 gives analytics events, 5 attachment
     * uploads, 6 drafts, 7 rows read by the DAO, 9 senders, and any other kind time ranges.
     */
    fun queryList(): ArrayList<Any?> =
        when (kind) {
            2 -> {
                val cursor = p1_2.f0((owner as AnalyticsDao).database, argument as CompiledQuery, false)
                try {
                    // Column positions are taken once, before the loop, and then reused for every
                    // row.
                    val idIndex = p1_2.R(cursor, "id")
                    val eventTimeIndex = p1_2.R(cursor, "eventTime")
                    val fromIndex = p1_2.R(cursor, "from")
                    val toIndex = p1_2.R(cursor, "to")
                    val eventTypeIndex = p1_2.R(cursor, "eventType")
                    val contextIndex = p1_2.R(cursor, "context")
                    val sentToServerIndex = p1_2.R(cursor, "sentToServer")
                    val sessionIndex = p1_2.R(cursor, "session")
                    val sentToServerDateIndex = p1_2.R(cursor, "sentToServerDate")
                    val list = ArrayList<Any?>(cursor.count)
                    while (cursor.moveToNext()) {
                        val id: String? = if (cursor.isNull(idIndex)) null else cursor.getString(idIndex)
                        // Non-null columns are read without an isNull check; only the nullable
                        // fields check for NULL.
                        val eventTime = cursor.getLong(eventTimeIndex)
                        val from = cursor.getLong(fromIndex)
                        val to = cursor.getLong(toIndex)
                        val eventTypeName: String? =
                            if (cursor.isNull(eventTypeIndex)) null else cursor.getString(eventTypeIndex)
                        // Unknown or missing event types fall back to TIMELINE_ITEM.
                        val eventType: AnalyticsEventType = if (eventTypeName != null) {
                            try {
                                AnalyticsEventType.valueOf(eventTypeName)
                            } catch (ex: Exception) {
                                AnalyticsEventType.TIMELINE_ITEM
                            }
                        } else {
                            AnalyticsEventType.TIMELINE_ITEM
                        }
                        // A NULL context gives a null context type, but a name other than STREAM
                        // or STANDALONE throws. That exception escapes the loop and discards the
                        // whole list, though the cursor is still closed in finally.
                        val analyticsContextType: AnalyticsContextType? = if (cursor.isNull(contextIndex)) {
                            null
                        } else {
                            val contextName = cursor.getString(contextIndex)
                            when (contextName) {
                                "STREAM" -> AnalyticsContextType.STREAM

                                "STANDALONE" -> AnalyticsContextType.STANDALONE

                                else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $contextName")
                            }
                        }
                        // The stored integer becomes a Boolean, with 0 meaning false and any other
                        // value true.
                        val sentToServer = cursor.getInt(sentToServerIndex) != 0
                        val session: String? = if (cursor.isNull(sessionIndex)) null else cursor.getString(sessionIndex)
                        val sentToServerDate = cursor.getLong(sentToServerDateIndex)
                        list.add(
                            AnalyticsEntity(
                                id,
                                eventTime,
                                from,
                                to,
                                eventType,
                                analyticsContextType,
                                sentToServer,
                                session,
                                sentToServerDate
                            )
                        )
                    }
                    list
                } finally {
                    cursor.close()
                    (argument as CompiledQuery).release()
                }
            }
            5 -> {
                // Reads columns by fixed position, not by name. The select must therefore return
                // exactly this column order: three upload strings, then the ten file-upload
                // fields.
                val cursor = p1_2.f0((owner as AttachmentUploadDao).database, argument as CompiledQuery, false)
                try {
                    val list = ArrayList<Any?>(cursor.count)
                    while (cursor.moveToNext()) {
                        // Columns 0 to 2 fill the AttachmentUpload, and columns 3 to 12 fill the
                        // FileUpload that is paired with it.
                        val upload = AttachmentUpload(
                            if (cursor.isNull(0)) null else cursor.getString(0),
                            if (cursor.isNull(1)) null else cursor.getString(1),
                            if (cursor.isNull(2)) null else cursor.getString(2)
                        )
                        val first: String? = if (cursor.isNull(3)) null else cursor.getString(3)
                        val second: String? = if (cursor.isNull(4)) null else cursor.getString(4)
                        val third: String? = if (cursor.isNull(5)) null else cursor.getString(5)
                        val fourth: String? = if (cursor.isNull(6)) null else cursor.getString(6)
                        val fifth: String? = if (cursor.isNull(7)) null else cursor.getString(7)
                        val firstLong: Long? = if (cursor.isNull(8)) null else cursor.getLong(8)
                        // Column 9 is the only long read without an isNull check, so the
                        // FileUpload always receives a non-null value here.
                        val secondLong = cursor.getLong(9)
                        val thirdLong: Long? = if (cursor.isNull(10)) null else cursor.getLong(10)
                        // The raw string in column 11, null included, is handed to
                        // Converters.toUploadState to turn into an upload state.
                        val uploadState = Converters.toUploadState(if (cursor.isNull(11)) null else cursor.getString(11))
                        val flag = cursor.getInt(12) != 0
                        val fileUpload = FileUpload(
                            first, second, third, fourth, fifth, firstLong, secondLong, thirdLong, uploadState, flag
                        )
                        list.add(AttachmentFileUpload(upload, fileUpload))
                    }
                    list
                } finally {
                    // Only the cursor is closed here, because finalize() releases the query for
                    // kind 5.
                    cursor.close()
                }
            }
            6 -> {
                // Kind 6 also leaves its query to finalize() and closes only the cursor.
                val cursor = p1_2.f0((owner as ChannelDraftDao).database, argument as CompiledQuery, false)
                try {
                    val channelIdIndex = p1_2.R(cursor, "channelId")
                    val draftIndex = p1_2.R(cursor, "draft")
                    val list = ArrayList<Any?>(cursor.count)
                    while (cursor.moveToNext()) {
                        list.add(
                            ChannelDraft(
                                if (cursor.isNull(channelIdIndex)) null else cursor.getString(channelIdIndex),
                                if (cursor.isNull(draftIndex)) null else cursor.getString(draftIndex)
                            )
                        )
                    }
                    list
                } finally {
                    cursor.close()
                }
            }
            7 -> {
                // This branch takes a SqlQuery rather than a CompiledQuery, and each row is built
                // by CursorEntityDao.readEntity from the cursor's current position.
                val cursor = p1_2.f0((owner as CursorEntityDao).database, argument as SqlQuery, false)
                try {
                    val list = ArrayList<Any?>(cursor.count)
                    while (cursor.moveToNext()) list.add(CursorEntityDao.readEntity(owner as CursorEntityDao, cursor))
                    list
                } finally {
                    cursor.close()
                }
            }
            9 -> {
                // Every sender field is nullable and copied as a string, so a row of all NULLs
                // still yields an entity.
                val cursor = p1_2.f0((owner as SenderDao).database, argument as CompiledQuery, false)
                try {
                    val idIndex = p1_2.R(cursor, "id")
                    val nameIndex = p1_2.R(cursor, "name")
                    val slugIndex = p1_2.R(cursor, "slug")
                    val typeNameIndex = p1_2.R(cursor, "typeName")
                    val visibilityIndex = p1_2.R(cursor, "visibility")
                    val displayNameIndex = p1_2.R(cursor, "displayName")
                    val list = ArrayList<Any?>(cursor.count)
                    while (cursor.moveToNext()) {
                        list.add(
                            SenderEntity(
                                if (cursor.isNull(idIndex)) null else cursor.getString(idIndex),
                                if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex),
                                if (cursor.isNull(slugIndex)) null else cursor.getString(slugIndex),
                                if (cursor.isNull(typeNameIndex)) null else cursor.getString(typeNameIndex),
                                if (cursor.isNull(visibilityIndex)) null else cursor.getString(visibilityIndex),
                                if (cursor.isNull(displayNameIndex)) null else cursor.getString(displayNameIndex)
                            )
                        )
                    }
                    list
                } finally {
                    cursor.close()
                    (argument as CompiledQuery).release()
                }
            }
            else -> {
                // The last branch serves kind 16 and any other kind that reaches queryList().
                val cursor = p1_2.f0((owner as TimeRangeDao).database, argument as CompiledQuery, false)
                try {
                    val idIndex = p1_2.R(cursor, "id")
                    val startTimeIndex = p1_2.R(cursor, "startTime")
                    val endTimeIndex = p1_2.R(cursor, "endTime")
                    val list = ArrayList<Any?>(cursor.count)
                    while (cursor.moveToNext()) {
                        val id = cursor.getInt(idIndex)
                        val startTime = cursor.getLong(startTimeIndex)
                        val endTime = cursor.getLong(endTimeIndex)
                        // The id is read first from the row but passed last to TimeRange, after
                        // startTime and endTime.
                        list.add(TimeRange(startTime, endTime, id))
                    }
                    list
                } finally {
                    cursor.close()
                    (argument as CompiledQuery).release()
                }
            }
        }

    /**
     * Runs a write and returns Done.INSTANCE whatever the outcome; failures surface only as
     * exceptions. Kinds 3, 4 and 17 bind one string or NULL and run an update or delete, while
     * kind 8 inserts a list of entities.
     */
    fun executeStatement(): Done {
        when (kind) {
            3 -> with(owner as EventRemoteKeysDao) {
                // The statement comes from the owner's lock pool and goes back to it in the outer
                // finally, on success or failure.
                val statement = lock.acquire()
                val listStringValue = argument as String?
                if (listStringValue == null) statement.bindNull(1) else statement.bindString(1, listStringValue)
                try {
                    database.beginTransaction()
                    try {
                        // The changed-row count is discarded; only completion matters to the
                        // caller.
                        statement.executeUpdateDelete()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    lock.release(statement)
                }
            }
            4 -> with(owner as NotificationDao) {
                // Same pattern as kind 3, using the notification DAO's deleteAllQuery pool.
                val statement = deleteAllQuery.acquire()
                val listStringValue = argument as String?
                if (listStringValue == null) statement.bindNull(1) else statement.bindString(1, listStringValue)
                try {
                    database.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    deleteAllQuery.release(statement)
                }
            }
            8 -> with(owner as EventUpsertAdapter) {
                // Unlike the other branches, the transaction begins before the statement is
                // acquired, and it covers the whole batch.
                database.beginTransaction()
                try {
                    // An empty list inserts nothing and still commits the empty transaction.
                    val entities = argument as List<*>
                    val statement = insertAdapter.acquire()
                    try {
                        // One statement is rebound for each entity. An insert that throws skips
                        // setTransactionSuccessful, so the rows inserted before it are rolled back
                        // as well.
                        for (entity in entities) {
                            insertAdapter.bind(statement, entity)
                            statement.executeInsert()
                        }
                    } finally {
                        // The statement is released before the transaction ends, whereas the
                        // update branches release it afterwards.
                        insertAdapter.release(statement)
                    }
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
            else -> with(owner as ChannelUnreadDao) {
                // Kind 17 and any other kind that reaches this method use the channel-unread DAO's
                // deleteStatement pool.
                val statement = deleteStatement.acquire()
                val listStringValue = argument as String?
                if (listStringValue == null) statement.bindNull(1) else statement.bindString(1, listStringValue)
                try {
                    database.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    deleteStatement.release(statement)
                }
            }
        }
        return Done.INSTANCE
    }

    /**
     * Returns the first row as a ContactRecord, or null when the query has no rows; any further
     * rows are ignored.
     */
    private fun contact(): ContactRecord? {
        val dao = owner as ContactDao
        val c = p1_2.f0(dao.database, argument as CompiledQuery, false)
        var contactRecord: ContactRecord? = null
        try {
            val appIdIndex = p1_2.R(c, "appId")
            val widgetIdIndex = p1_2.R(c, "widgetId")
            val filesIndex = p1_2.R(c, "files")
            val appIndex = p1_2.R(c, "app")
            if (c.moveToFirst()) {
                val appId: String? = if (c.isNull(appIdIndex)) null else c.getString(appIdIndex)
                val widgetId: String? = if (c.isNull(widgetIdIndex)) null else c.getString(widgetIdIndex)
                // The raw files and app strings, including null, go to the DAO's converters, which
                // build the list and app objects.
                val files = dao.converters.toFileList(if (c.isNull(filesIndex)) null else c.getString(filesIndex))
                val app = dao.converters.toAppResponse(if (c.isNull(appIndex)) null else c.getString(appIndex))
                contactRecord = ContactRecord(appId, widgetId, files, app)
            }
        } finally {
            c.close()
            (argument as CompiledQuery).release()
        }
        return contactRecord
    }

    /**
     * Returns the first row as a PluginEntity, or null when there are no rows.
     */
    private fun pluginDao(): PluginEntity? {
        val dao = owner as PluginDao
        val cursor = p1_2.f0(dao.database, argument as CompiledQuery, false)
        try {
            val colIndex0 = p1_2.R(cursor, "id")
            val colIndex1 = p1_2.R(cursor, "manifest")
            val colIndex2 = p1_2.R(cursor, "enabled")
            val colIndex3 = p1_2.R(cursor, "restricted")
            var value: PluginEntity? = null
            if (cursor.moveToFirst()) {
                var manifest: ManifestResponse? = null
                val text: String? =
                    if (cursor.isNull(colIndex0)) null
                    else cursor.getString(colIndex0)
                // A NULL manifest column throws NullPointerException here, outside the parse try
                // block, so that case propagates rather than being logged.
                val manifestJson: String =
                    (if (cursor.isNull(colIndex1)) null else cursor.getString(colIndex1))!!
                // A manifest that fails to parse is logged and left null.
                try {
                    // Only parse failures are caught; the entity is still built, with a null
                    // manifest.
                    manifest =
                        dao.converters.jsonParser.adapter(ManifestResponse::class.java).fromJson(manifestJson) as ManifestResponse?
                } catch (e: Exception) {
                    Logger.DEFAULT.error(e)
                }

                value = PluginEntity(
                    text, manifest, cursor.getInt(colIndex2) != 0, cursor.getInt(colIndex3) != 0
                )
            }
            return value
        } finally {
            (cursor).close()
            (argument as CompiledQuery).release()
        }
    }

    /**
     * Returns the first row's id and thumbnail URL, or null when the cursor is empty; both fields
     * may be null.
     */
    private fun videoPreviewDao(): VideoPreviewData? {
        val cursor = p1_2.f0((owner as VideoPreviewDataDao).database, argument as CompiledQuery, false)
        try {
            val colIndex0 = p1_2.R(cursor, "id")
            val colIndex1 = p1_2.R(cursor, "thumbnailUrl")
            val preview =
                if (cursor.moveToFirst()) VideoPreviewData(
                    if (cursor.isNull(colIndex0)) null else cursor.getString(
                        colIndex0
                    ),
                    if (cursor.isNull(colIndex1)) null else cursor.getString(
                        colIndex1
                    ),
                )
                else null
            return preview
        } finally {
            (cursor).close()
            (argument as CompiledQuery).release()
        }
    }

    /**
     * Kind 22 either deletes cached reports or starts sending them, depending on the Boolean
     * argument. Any other kind is passed to TaskStarter.start with the settings input.
     */
    fun startTask(): PendingResult =
        when (kind) {
            22 -> {
                val result: PendingResult
                // A false argument takes the delete path, which finishes synchronously and returns
                // a result that is already complete with null.
                if (!(argument as Boolean)) {
                    if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null)
                    }
                    val request = owner as SendReportsRequest
                    val controller = request.controller as CrashController
                    val filter = CrashController.REPORT_FILE_FILTER
                    // Deletes only the files in the report directory that pass REPORT_FILE_FILTER,
                    // then clears the contents of the store's three directories.
                    for (file in FileStore.safeList((controller.reportDirectory.value as File).listFiles(filter)) as List<File>) {
                        file.delete()
                    }
                    val store = ((request.controller as CrashController).reportManager.value as ReportFiles).store
                    ReportFiles.deleteAll(FileStore.safeList((store.firstDirectory as File).listFiles()))
                    ReportFiles.deleteAll(FileStore.safeList((store.secondDirectory as File).listFiles()))
                    ReportFiles.deleteAll(FileStore.safeList((store.thirdDirectory as File).listFiles()))
                    (request.controller as CrashController).resultSource.trySetResult(null)
                    result = TaskFactory.forValue(null)
                } else {
                    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                        Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null)
                    }
                    // This branch is reached only when the argument is true, so the check below
                    // passes here.
                    val booleanValue = argument as Boolean
                    val request = owner as SendReportsRequest
                    val policy = (request.controller as CrashController).collectionPolicy
                    if (!booleanValue) {
                        throw IllegalStateException("An invalid data collection token was used.")
                    }
                    (policy.collectionSource as ResultSource).trySetResult(null)
                    val executor = (request.controller as CrashController).worker.executor as Executor
                    // The continuation runs on the controller's worker executor, and only after
                    // request.pendingResult succeeds. The returned PendingResult completes once
                    // that chained work does.
                    result = (request.pendingResult as PendingResultImpl).continueOnSuccess(
                        executor,
                        ReportContinuation(this, executor, 23)
                    )
                }
                result
            }
            else -> TaskStarter.start(owner as TaskStarter, argument as SettingsInput?)
        }

    /**
     * Kinds 0 and 21 run the Runnable held in argument. Kind 23, and any other kind routed here,
     * processes a crash session named by the string argument, passing false.
     */
    fun runAction() {
        when (kind) {
            0, 21 -> (argument as Runnable).run()
            else -> CrashController.processSession(owner as CrashController, argument as String?, false)
        }
    }

    // Releases the queries that these kinds do not release after reading.
    @Throws(Throwable::class)
    fun finalize() {
        // Kinds 5, 6, 12 and 14 are exactly the reading branches that close their cursor without
        // releasing the query. The release therefore happens only when this object is finalized,
        // not when call() returns.
        when (kind) {
            5, 6, 12, 14 -> (argument as CompiledQuery).release()
            else -> {}
        }
    }
}
