/*
 * Builds preview URLs on the stored domain, adding a type query parameter and, when the content
 * type has a supported preview format, a format parameter.
 */
package app.analytics

import android.net.Uri
import app.prefs.SharedPrefsStorage
import app.sync.CapabilityManager
import app.views.bind.MimeTypeUtils

class PreviewUrlBuilder(
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val previewManager: CapabilityManager
) {

    fun buildUrl(
        url: String?,
        contentType: String? = null,
        type: String? = "L"
    ): String {

        val format: String = if (contentType == null) {
            ""
        } else {
            // Takes the first format that MimeTypeUtils supports; no match or a null contentType
            // leaves format blank, so no format parameter is added.
            previewManager
                .getPreviewFormats(contentType)
                .firstOrNull(MimeTypeUtils::isSupportedFormat)
                ?: ""
        }

        return Uri.parse(
            if (
                url?.startsWith("https://${sharedPrefsStorage.domain}") != true && (
                    url?.startsWith("/") == true ||
                    url == null ||
                    url.isBlank()
                )
            ) {
                "https://${sharedPrefsStorage.domain}${url.orEmpty()}"
            } else {
                url
            }
        )
            .buildUpon()
            .apply {
                type?.let {
                    appendQueryParameter("type", it)
                }
                if (format.isNotBlank()) {
                    appendQueryParameter("format", format)
                }
            }
            .build()
            .toString()
    }
}
