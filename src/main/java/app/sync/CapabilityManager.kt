/*
 * Keeps the server's preview formats per mime type, first read from a Java-serialized file in the
 * app cache directory, then refreshed from the API by startIfEnabled, which writes a non-empty
 * result back to that file. The started flag is shared between the caller and the launched load:
 * it blocks repeat loads while one runs or after one has succeeded, and is cleared on any failure.
 * Preview status for a channel file is offered both as a suspend call and as a blocking RxJava
 * call.
 */
package app.sync

import android.content.Context
import app.di.WebSocketServiceStarter
import app.error.ErrorHandler
import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.PreviewStatus
import com.quaranix.messenger.android.io.model.receive.PreviewStatusResponse
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import retrofit2.HttpException
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Default for the key_contact_sync_by_zip_done setting read by ContactSyncTask; when that setting
 * is unset, false selects the ZIP path.
 */
internal const val DEFAULT_USING_ZIP: Boolean = false

class CapabilityManager(
    private val context: Context,
    internal val api: CoyoApiInterface,
    private val prefs: SharedPrefsStorage,
    private val dispatcher: CoroutineContext,
    private val errorHandler: ErrorHandler,
    val webSocketStarter: WebSocketServiceStarter

) : CoroutineScope {

    private val started = AtomicBoolean(false)

    private var job: Job? = null

    /**
     * Filled at construction from the cache file, or empty when that file is missing or
     * unreadable, until a load succeeds.
     */
    var capabilities: Map<String, List<String>> = loadCapabilities()
        private set

    /**
     * Each access builds a new Job on the dispatcher, so every launch gets its own parent job
     * rather than one shared by this scope.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher.plus(Job())

    /**
     * Loads the server's preview capabilities (the preview formats per mime type) in the background
     * while a user is signed in, at most once at a time and once per successful load; they replace
     * [capabilities] and the cached file. Nothing happens while signed out; a failed load is
     * recorded and may be started again.
     */
    fun startIfEnabled() {
        // The login check runs first, so a signed-out call leaves started false; compareAndSet
        // then lets only one caller through until the flag is cleared.
        if (!prefs.isLoggedIn() || !started.compareAndSet(false, true)) return
        job = launch {
            try {
                val response = api.getPreviewCapabilities()
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    capabilities = body
                    // An empty body still replaces the in-memory map, but saveCapabilities skips
                    // empty maps, so the cached file keeps its older contents.
                    saveCapabilities(this@CapabilityManager, body)
                } else {
                    started.set(false)
                    errorHandler.record(HttpException(response))
                }
            } catch (e: CancellationException) {
                // Caught ahead of Exception so the flag is reset and cancellation still
                // propagates.
                started.set(false)
                throw e
            } catch (e: Exception) {
                started.set(false)
                errorHandler.record(e)
            }
        }
    }

    /** The preview formats the server offers for files of the mime type [contentType]. */
    fun getPreviewFormats(contentType: String): List<String> = capabilities[contentType] ?: emptyList()

    suspend fun queryPreviewStatus(channelId: String, fileServerId: String?): PreviewStatus? {
        // A null file id returns null with no request; any other error is passed to
        // errorHandler.handle and also gives null.
        fileServerId ?: return null
        return try {
            withContext(Dispatchers.IO) {
                retryPreviewStatus(channelId, fileServerId)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.handle(e)
            null
        }
    }

    fun fetchPreviewStatus(channelId: String, fileServerId: String?): PreviewStatus {
        // Unlike queryPreviewStatus, a null file id yields PROCESSING here; a missing body or any
        // error yields FAILED, and blockingGet holds the calling thread until the result arrives.
        fileServerId ?: return PreviewStatus.PROCESSING
        val attachmentPreviewStatus = api.getAttachmentPreviewStatus(channelId, fileServerId)
        val mapped = attachmentPreviewStatus.map { response -> response.body() ?: PreviewStatusResponse(PreviewStatus.FAILED) }
        val guarded = mapped.onErrorReturn { error -> errorHandler.handle(error); PreviewStatusResponse(PreviewStatus.FAILED) }
        return guarded.blockingGet().status
    }

    private fun loadCapabilities(): Map<String, List<String>> {
        try {
            val file = getCapabilitiesFile()
            FileInputStream(file).use { stream ->
                ObjectInputStream(stream).use {
                    // The cast checks only that the object is a Map; its key and value types are
                    // not verified here.
                    @Suppress("UNCHECKED_CAST")
                    return it.readObject() as Map<String, List<String>>
                }
            }
        } catch (e: Exception) {
            return emptyMap()
        }
    }

    companion object {
        fun saveCapabilities(capabilityManager: CapabilityManager, map: Map<String, List<String>>) {
            // Empty maps are never written and write errors are only logged, so the in-memory map
            // stays in use either way.
            if (map.isEmpty()) {
                return
            }
            try {
                capabilityManager.getCapabilitiesFile()
                        .let {
                            ObjectOutputStream(FileOutputStream(it)).use {
                                it.writeObject(map)
                            }
                        }
            } catch (e: Exception) {
                Timber.d("Could not save capabilities to internal storage.")
            }
        }
    }

    private fun getCapabilitiesFile(): String {
        // Android may clear the cache directory, after which the next construction starts from an
        // empty map.
        return context.cacheDir.path + File.separator + "capabilities.data"
    }
}
