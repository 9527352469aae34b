package urls

import android.net.Uri

/**
 * [url] with the query parameter [parameterName] set to [clientType], so the server knows which
 * kind of client (e.g. "ENGAGE") a sign-in page is opened for.
 */
fun buildUrlWithClientType(clientType: String, url: String, parameterName: String): String =
    Uri.parse(url).buildUpon().appendQueryParameter(parameterName, clientType).build().toString()
