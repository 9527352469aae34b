package app.kudos.ui

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.onbyrd.common.ui.activity.BaseActivity
import java.io.File

// Kind 0 creates a uri for a new cache image, 1 goes back, 2 returns the url navigator,
// any other kind returns the path of the preferences file.
internal class FileProviderOrPrefsPath(
    private val context: Context,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // The millisecond timestamp names the file, so two calls within the same
                // millisecond reuse one file.
                val tempFile = File(context.cacheDir, "${System.currentTimeMillis()}.jpg")
                // The authority must match the provider declared for packageName plus
                // ".fileprovider", or getUriForFile throws IllegalArgumentException.
                FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.fileprovider",
                    tempFile
                )
            }
            // A context that is not an AppCompatActivity does nothing and still yields Unit.
            1 -> {
                (context as? AppCompatActivity)?.let { activity ->
                    activity.onBackPressedDispatcher?.onBackPressed()
                }
                Unit
            }
            // Throws ClassCastException unless the context is a BaseActivity.
            2 -> {
                (context as BaseActivity).getUrlNavigator()
            }
            else -> context.filesDir.resolve("haiilo.preferences_pb").absolutePath
        }
    }
}
