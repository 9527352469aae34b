package app.repository

import app.chat.model.ArticleConstants
import app.chat.model.WidgetEntity
import app.error.ErrorHandler
import app.persistence.dao.WIDGET_SETTINGS_CLASSES
import app.persistence.dao.deleteWidgets
import app.persistence.dao.getWidget
import app.persistence.dao.getWidgets
import app.persistence.dao.inTransaction
import app.persistence.dao.setPollAnswerSelected
import app.persistence.dao.widgetSettingsFromJson
import app.widget.model.widgetSettingsFromServer
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.HeroTeasersResponse
import com.quaranix.messenger.android.io.model.send.PollVotesSelectedAnswerRequest
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import lg.Resource
import lg.ResourceSuccess
import kotlinx.coroutines.withContext
import androidx.room.CoroutinesRoom
import java.util.Locale
import java.util.concurrent.Callable
import kotlin.coroutines.cancellation.CancellationException

/**
 * The widgets placed on homepages and articles: loaded from the server's widget layout of their
 * parent, kept in the `widget` table, and read back from there. Also the hero teasers of a
 * homepage and the votes of poll widgets.
 */
class WidgetRepository(
    private val api: CoyoApiInterface,
    private val errorHandler: ErrorHandler,
    private val memoryDatabase: CoyoMemoryDatabase,
) {

    private val jsonAdapter = Moshi.Builder().build().adapter(Any::class.java)

    /** The stored widgets of parent [parentId] of [parentType]; empty without a parent id. */
    suspend fun observe(parentType: String, parentId: String?): List<WidgetEntity> =
        if (parentId == null) emptyList() else withContext(Dispatchers.IO) { memoryDatabase.getWidgets(parentType, parentId) }

    /** Stores [widget] (e.g. with changed settings), replacing the row with its id. */
    suspend fun upsert(widget: WidgetEntity) {
        withContext(Dispatchers.IO) { memoryDatabase.pageAppDao().upsert(widget) }
    }

    /**
     * Loads the widget layout of parent [parentId] of [parentType] (in [revision] when given),
     * stores it, then emits the stored widgets and again after every change of the widget table.
     * The parent id names the layout, so [slug] and [senderId] are not sent. A failed load is
     * reported to the error handler and the stored widgets are emitted all the same.
     */
    fun observeWidgets(parentType: String, slug: String?, senderId: String?, parentId: String?, revision: Int?): Flow<List<WidgetEntity>> =
        flow {
            if (parentId == null) {
                emit(emptyList())
                return@flow
            }
            try {
                refresh(parentType, parentId, revision)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                errorHandler.handleError(e)
            }
            emitAll(
                CoroutinesRoom.createFlow(memoryDatabase, false, arrayOf("widget"), Callable {
                    memoryDatabase.getWidgets(parentType, parentId)
                })
            )
        }.flowOn(Dispatchers.IO)

    /**
     * The stored widgets of [targetType] [targetId] (an article of app [appId] of kind [appType]),
     * again after every change of the widget table, each as a load's result (the article screen
     * loads their layout first). They need nothing of [refresh], [translation], [senderId] or
     * [contentUrl].
     */
    @Suppress("UNUSED_PARAMETER")
    fun widgetFlow(appId: String, appType: String, targetType: String, refresh: Boolean, translation: Any?, senderId: String?, contentUrl: String?, targetId: String?): Flow<Resource<List<WidgetEntity>>> =
        CoroutinesRoom.createFlow(memoryDatabase, false, arrayOf("widget"), Callable { if (targetId == null) emptyList() else memoryDatabase.getWidgets(targetType, targetId) }).map { ResourceSuccess(it) }

/**
     * The widgets of homepage [id]: first the stored ones (unless [isForceUpdate] or none are
     * stored), then the ones just loaded from the server's [forceUpdaterType] layout, or an
     * error when that load fails.
     */
    fun deliverWidgetsAsFlow(id: String, homepageType: String, forceUpdaterType: String, isForceUpdate: Boolean): Flow<WidgetsResult> =
        flow {
            if (!isForceUpdate) {
                val stored = memoryDatabase.getWidgets(homepageType, id)
                if (stored.isNotEmpty()) emit(WidgetsResult.Success(stored))
            }
            val result = try {
                refresh(forceUpdaterType, id, null)
                WidgetsResult.Success(memoryDatabase.getWidgets(forceUpdaterType, id))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                errorHandler.handleError(e)
                WidgetsResult.Error(e)
            }
            emit(result)
        }.flowOn(Dispatchers.IO)

    /**
     * Runs [fetch], the load of app [appId]'s widgets from the server (a failure goes to the error
     * handler), then gives what [read] reads of the stored widgets.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun <T> loadWidgets(appId: String, fetch: suspend () -> Unit, read: suspend () -> T): T {
        runCatching { fetch() }.onFailure { if (it is CancellationException) throw it else errorHandler.handleError(it) }
        return read()
    }

    /** The hero teasers of homepage [homepageId], or null when they could not be loaded. */
    suspend fun fetchHeroTeasers(homepageId: String): HeroTeasersResponse? = withContext(Dispatchers.IO) {
        try {
            val response = api.getHeroTeasers(homepageId)
            if (response.isSuccessful) response.body() else null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.handleError(e)
            null
        }
    }

    /**
     * Votes for ([selected]) or takes back the vote for answer option [optionId] of poll widget
     * [widgetId]; the stored answer follows once the server accepted the change.
     */
    suspend fun setWidgetOption(widgetId: String, optionId: String, selected: Boolean) {
        withContext(Dispatchers.IO) {
            try {
                val response = if (selected) {
                    api.votePollOption(widgetId, PollVotesSelectedAnswerRequest(optionId))
                } else {
                    api.deletePollVote(widgetId, optionId)
                }
                if (!response.isSuccessful) throw UnsuccessfulRequestException
                // the own vote is known by its option: it is taken back by the option id
                memoryDatabase.setPollAnswerSelected(widgetId, optionId, selected, if (selected) optionId else null)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                errorHandler.handleError(e)
            }
        }
    }

    /** Runs [change] on widget [widgetId] ([onError] gets its failure) and gives the widget as stored then. */
    suspend fun requestWidget(widgetId: String, change: suspend () -> Unit, onError: suspend (Throwable) -> Unit): WidgetEntity? {
        runCatching { change() }.onFailure { if (it is CancellationException) throw it else onError(it) }
        return withContext(Dispatchers.IO) { memoryDatabase.getWidget(widgetId) }
    }

    /**
     * Loads the layout of parent [parentId] of [parentType] and replaces its stored widgets.
     * Throws when the server refuses.
     */
    internal suspend fun refresh(parentType: String, parentId: String, revision: Int?) {
        val response = api.getWidgetLayout(parentType, parentId, revision)
        if (!response.isSuccessful) throw UnsuccessfulRequestException
        val widgets = toWidgets(response.body().orEmpty(), parentType, parentId, revision)
        memoryDatabase.inTransaction {
            memoryDatabase.deleteWidgets(parentType, parentId)
            memoryDatabase.pageAppDao().upsertAll(widgets)
        }
    }

    /**
     * The widgets of a raw layout `{widgets: {slot: [{id, key, slot, priority, settings}]}}`;
     * widgets of a kind without stored settings are left out.
     */
    private fun toWidgets(layout: Map<String, Any?>, parentType: String, parentId: String, revision: Int?): List<WidgetEntity> {
        val slots = layout["widgets"] as? Map<*, *> ?: return emptyList()
        return slots.flatMap { (slotName, list) ->
            (list as? List<*>).orEmpty().mapIndexedNotNull { index, item ->
                val widget = item as? Map<*, *> ?: return@mapIndexedNotNull null
                val id = widget["id"] as? String ?: return@mapIndexedNotNull null
                val key = widget["key"] as? String
                val type = key?.let { k ->
                    val name = k.uppercase(Locale.US).replace("-", "").replace("_", "")
                    ArticleConstants.values().firstOrNull { it.name == name }
                }
                if (type == null || type !in WIDGET_SETTINGS_CLASSES) return@mapIndexedNotNull null
                val settings = widgetSettingsFromServer(type, widget["settings"] as? Map<*, *> ?: emptyMap<String, Any?>())
                    ?: widgetSettingsFromJson(type, jsonAdapter.toJson(widget["settings"] ?: emptyMap<String, Any?>()))
                    ?: return@mapIndexedNotNull null
                WidgetEntity(
                    id,
                    parentId,
                    parentType,
                    type,
                    key,
                    (widget["slot"] as? String) ?: slotName?.toString(),
                    (widget["priority"] as? Number)?.toInt() ?: index,
                    settings,
                    revision ?: (widget["revisionNumber"] as? Number)?.toInt(),
                )
            }
        }
    }
}
