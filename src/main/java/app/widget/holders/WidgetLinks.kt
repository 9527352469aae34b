package app.widget.holders

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the widget link [url] (a path is taken relative to [baseUrl]) in the app that handles it;
 * when no app can, [fallback] shows it instead.
 */
fun Context.openSafeUrl(url: String, baseUrl: String, fallback: () -> Unit) {
    val absolute = if (Uri.parse(url).scheme == null) baseUrl.trimEnd('/') + "/" + url.trimStart('/') else url
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(absolute)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        fallback()
    }
}
