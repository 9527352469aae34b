package app.sync

import com.quaranix.messenger.android.io.network.UploadCancelledException
import java.io.File
import okhttp3.MediaType
import okio.BufferedSink
import okio.source

/**
 * Streams [file] as a request body. While it is written, [progress] goes from 0 to 1, and setting
 * [cancelled] stops the upload with an [UploadCancelledException].
 */
class FileUploadBody(private val file: File, mediaType: MediaType) : UploadJobState(mediaType) {

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        var written = 0L
        file.source().use { source ->
            while (true) {
                if (cancelled.get()) throw UploadCancelledException()
                val read = source.read(sink.buffer, SEGMENT_SIZE)
                if (read == -1L) break
                sink.flush()
                written += read
                if (total > 0) progress.postValue(written.toFloat() / total)
            }
        }
    }

    private companion object {
        const val SEGMENT_SIZE = 8L * 1024
    }
}
