/*
 * Clears sync markers, waits one second, requests a sync, then deletes the cache file.
 */
package app.di

import com.quaranix.messenger.android.CoyoApplication
import java.io.File
import kotlinx.coroutines.delay

class CacheCleanup(private val application: CoyoApplication, private val cacheFile: File) {

    suspend fun cleanUp() {
        application.sharedPrefsStorage.clearSyncMarkers()

        delay(1000)

        application.setupHelper.requestSync()

        // The deletion result is ignored.
        cacheFile.delete()
    }

}
