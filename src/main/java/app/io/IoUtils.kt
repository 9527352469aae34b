package app.io

import okhttp3.ResponseBody
import java.io.File
import java.io.IOException
import java.util.zip.ZipInputStream

/**
 * File helpers for downloaded archives: writes a response body into a directory and unpacks a ZIP
 * file into a directory.
 */
class IoUtils {

    /** Writes [body] to [directory]/[fileName], replacing a file of that name. */
    @Throws(IOException::class)
    fun saveFile(fileName: String, directory: String, body: ResponseBody?): File {
        if (body == null) throw IOException("No body to save as $fileName")
        val dir = File(directory)
        if (!dir.exists() && !dir.mkdirs()) throw IOException("Cannot create directory $directory")
        val target = File(dir, fileName)
        body.byteStream().use { input ->
            target.outputStream().use { output -> input.copyTo(output) }
        }
        return target
    }

    /**
     * Unpacks the ZIP file at [zipPath] into [destinationDirectory]. Entries that would land outside
     * the destination (path traversal) are refused.
     */
    @Throws(IOException::class)
    fun unzip(zipPath: String, destinationDirectory: String) {
        val destination = File(destinationDirectory).canonicalFile
        if (!destination.exists() && !destination.mkdirs()) {
            throw IOException("Cannot create directory $destinationDirectory")
        }
        ZipInputStream(File(zipPath).inputStream().buffered()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val target = File(destination, entry.name).canonicalFile
                if (!target.path.startsWith(destination.path + File.separator)) {
                    throw IOException("ZIP entry outside the target directory: ${entry.name}")
                }
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    target.outputStream().use { output -> zip.copyTo(output) }
                }
                zip.closeEntry()
                entry = zip.nextEntry
            }
        }
    }
}
