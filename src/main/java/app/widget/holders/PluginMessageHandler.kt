package app.widget.holders

import android.net.Uri
import android.webkit.WebMessage
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.analytics.getAttribute
import app.widget.model.WidgetContentUiModel
import com.quaranix.messenger.android.databinding.IFrameBinding
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber

/**
 * Receives the messages that the plugin page of [holder]'s widget posts (its JSON [data] and the
 * [origin] it was posted from, through [WebMessageBridge]). A message from an origin of the
 * plugin ([content]'s allowed origins) asking for "init" gets the plugin's token for this user and
 * entry point from the server, which goes back to the page as `{"token": ..., "origin": ...}`; the page
 * hands it to the plugin's frame. Messages from other origins are ignored.
 */
class PluginMessageHandler(
    private val holder: PluginWidgetViewHolder,
    private val settings: WidgetSettings.PluginWidgetSettings,
    private val content: WidgetContentUiModel.PluginWidgetUiModel,
) : (String, String) -> Unit {

    override fun invoke(data: String, origin: String) {
        val message = try {
            JSONObject(data)
        } catch (e: Exception) {
            Timber.w(e, "Plugin message is no JSON object")
            return
        }
        if (origin !in allowedOrigins() || message.optString("sub") != INIT) return
        val webView = (holder.binding as IFrameBinding).webView
        webView.post {
            val scope = webView.findViewTreeLifecycleOwner()?.lifecycleScope ?: return@post
            val pageUrl = webView.url
            scope.launch {
                val token = try {
                    withContext(Dispatchers.IO) {
                        val response = holder.coyoApiInterface.initPlugin(
                            settings.srcId, mapOf("entryPointId" to settings.entryPointId)
                        )
                        if (response.isSuccessful) response.body()?.token else null
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.w(e)
                    null
                } ?: return@launch
                if (webView.url != pageUrl) return@launch
                val answer = JSONObject().put("token", token).put("origin", origin).toString()
                // Only the host page, loaded under the first allowed origin, may receive the token.
                webView.postWebMessage(WebMessage(answer), Uri.parse(allowedOrigins().first()))
            }
        }
    }

    private fun allowedOrigins(): Set<String> = content.allowedOrigins.toSet().ifEmpty {
        setOfNotNull(content.iframeTag.getAttribute("src")?.let { Uri.parse(it) }?.let { "${it.scheme}://${it.host}" })
    }

    private companion object {
        /** The message a plugin page posts when it starts and needs its token. */
        const val INIT = "init"
    }
}
