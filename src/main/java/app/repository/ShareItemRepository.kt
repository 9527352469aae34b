package app.repository

import app.chat.model.Sender
import app.chat.model.TimelineItem
import app.data.TranslationsRepository
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import lg.Resource
import lg.ResourceError
import lg.ResourceLoading
import lg.ResourceSuccess

/**
 * The item the share screen shares, read from the server, the pages and communities it can be
 * shared to, and the share itself.
 */
class ShareItemRepository(private val api: CoyoApiInterface, private val translationsRepository: TranslationsRepository) {

    /** The timeline item [itemId] as the server has it; null when it can't be read. */
    suspend fun getItem(itemId: String): TimelineItem? = withContext(Dispatchers.IO) {
        if (itemId.isEmpty()) return@withContext null
        try {
            api.getTimelineItem(itemId).body()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The first page of the pages and communities that the server's search finds for [term] (the
     * first page of each when blank), as share targets; empty when the server can't be reached.
     */
    suspend fun getPagesAndCommunities(term: String): List<Sender> = withContext(Dispatchers.IO) {
        try {
            // the server's search finds the term's pages and communities, also past the first page of each
            if (term.isNotBlank()) return@withContext api.globalSearch(0, PAGE_SIZE, term.trim(), null, "type=page&type=workspace", "SCORE").body()?.content.orEmpty()
                .map { Sender(id = it["id"] as String, slug = it["slug"] as String?, displayName = (it["displayName"] ?: it["name"]) as String?,
                    displayNameInitials = it["displayNameInitials"] as String?, typeName = it["typeName"] as String?) }
            val pages = api.getPages(0, PAGE_SIZE, null).body()?.content.orEmpty()
                .map { Sender(id = it.id, slug = it.slug, displayName = it.displayName ?: it.name, displayNameInitials = it.displayNameInitials, imageUrls = it.imageUrls, typeName = "page") }
            val communities = api.getCommunities(0, PAGE_SIZE, null).body()?.content.orEmpty()
                .map { Sender(id = it.id, slug = it.slug, displayName = it.displayName, displayNameInitials = it.displayNameInitials, typeName = "workspace") }
            pages + communities
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Shares timeline item [itemId] (of type [itemType]) as [userId] to the timelines of
     * [targetIds] with [message] (only timeline items are shared this way; [itemType] names the
     * item's kind): loading first, then the success text once every target has it,
     * or the failure text at the first one the server refuses.
     */
    fun shareItem(targetIds: List<String>, itemId: String, itemType: String, userId: String, message: String): Flow<Resource<String>> = flow {
        emit(ResourceLoading())
        val shared = try {
            targetIds.all { target ->
                api.shareTimelineItemWithMessage(itemId, target, message.trim().ifEmpty { null }).isSuccessful
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
        if (shared) {
            emit(ResourceSuccess(translationsRepository.getStringBlocking(R.string.timeline_share_success)))
        } else {
            emit(ResourceError(translationsRepository.getStringBlocking(R.string.timeline_share_failed)))
        }
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
