/*
 * Shows a plugin widget by wrapping its iframe in a small HTML page that is loaded into a WebView
 * with JavaScript, DOM storage and the stored user agent turned on. The page's script forwards
 * object messages from the iframe to the native object registered as "Android" and resizes the
 * iframe on "setHeight" messages. It also passes string messages, parsed as JSON with a token and
 * an origin, into the iframe. The widget height comes from the content's aspect ratio and is
 * applied to both the iframe tag and the WebView's layout params, with the layout's first-seen
 * height as the fallback.
 */
package app.widget.holders

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebSettings
import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.squareup.moshi.Moshi
import app.filechooser.FileChooserChromeClient
import com.quaranix.messenger.android.databinding.IFrameBinding
import app.widget.BaseWidgetView
import app.widget.model.WidgetContentUiModel
import app.widget.model.WidgetItem
import timber.log.Timber
import app.analytics.getAttribute

class PluginWidgetViewHolder(
    binding: IFrameBinding,
    private val sharedPrefsStorage: SharedPrefsStorage,
    val moshi: Moshi,
    val coyoApiInterface: CoyoApiInterface,
    private val webChromeClient: FileChooserChromeClient?
) : BaseWidgetView(binding) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Layout height the WebView had before this holder first changed it. It is captured on the
     * first bind and reused as the fallback on every later bind of the recycled holder.
     */
    private var defaultWebViewHeight: Int? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun bind(widget: WidgetItem, position: Int) {
        (binding as IFrameBinding).let { binding ->
            binding.webView.settings.apply {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                domStorageEnabled = true
                databaseEnabled = true
                allowFileAccess = true
                loadWithOverviewMode = true
                useWideViewPort = true
                setSupportZoom(true)
                builtInZoomControls = false
                userAgentString = sharedPrefsStorage.userAgent
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            }
            binding.webView.webChromeClient = webChromeClient
            val content = widget.content as WidgetContentUiModel.PluginWidgetUiModel
            val settings = widget.settings as WidgetSettings.PluginWidgetSettings
            val src = content.iframeTag.getAttribute("src").orEmpty()
            val allowedOrigins = if (content.allowedOrigins.isEmpty()) setOf("https://${android.net.Uri.parse(src).host}") else content.allowedOrigins.toSet()
            val messageSyncer = PluginMessageHandler(this, settings, content)

            // Height comes from an aspect ratio ("width:height") over the screen width, or from a plain number
            val context = binding.webView.context
            // Stays 0 when there is no usable ratio, which leaves the iframe tag without a height
            // attribute and the WebView at its default height.
            var height = 0.0
            content.aspectRatio?.let { aspectRatio ->
                try {
                    if (aspectRatio.contains(":")) {
                        // The ratio is width divided by height. For example, "16:9" gives 1.777…,
                        // so on a 1080-pixel-wide screen the height is 1080 / 1.777 = 607.5,
                        // truncated to 607 below.
                        val ratio = aspectRatio.split(":").first().toDouble() / aspectRatio.split(":").last().toDouble()
                        height = context.resources.displayMetrics.widthPixels / ratio
                    } else if (aspectRatio.isNotEmpty()) {
                        // A value without a colon is taken directly as a height in pixels, e.g.
                        // "300"; text that does not parse leaves height at 0.
                        aspectRatio.toDoubleOrNull()?.let { height = it }
                    }
                } catch (e: Exception) {
                    // A ratio part that is not a number, such as "a:9", throws here; the error is
                    // logged and height stays 0.
                    Timber.e(e)
                }
            }
            val iframeHeight = height.toInt()

            // The page script calls Android.receiveMessage with each object message and its
            // origin, so this name must match the one used in the script.
            binding.webView.addJavascriptInterface(WebMessageBridge(messageSyncer), "Android")
            // Loading with the allowed origin as base URL gives the wrapper page that origin
            // rather than an opaque one.
            binding.webView.loadDataWithBaseURL(
                allowedOrigins.firstOrNull(),
                """
              <html>
                  <head>
                      <meta name="viewport" content="width=device-width" />
                  </head>
              
                  <style>
                      .container {
                          overflow: hidden;
                          height:0;
                      }
                      .container iframe {
                          position: absolute;
                          top: 0;
                          left: 0;
                          border: 0;
                          width: 100%;
                      }
                  </style>
              
                  <body class="container">
                      <script>
                          window.addEventListener("message", (message) => {
                              if (typeof message.data === "object") {
                                  Android.receiveMessage(JSON.stringify(message.data), message.origin);
                                  
                                  if(message.data.sub === "setHeight"){
                                     document.getElementById("plugin-iframe").height = message.data.height + 'px';
                                  }
                              } else {
                                  var obj = JSON.parse(message.data);
                                  document.getElementById("plugin-iframe").contentWindow.postMessage(obj.token, obj.origin);
                              }
                          });
                      </script>
                      <iframe id="plugin-iframe" ${if (iframeHeight > 0) "height=\"${iframeHeight}px\"" else ""} src="$src"></iframe>
                  </body>
              </html>

              """.trimIndent(),
                null, null, null
            )

            val layoutParams = binding.webView.layoutParams as ViewGroup.LayoutParams
            // On the first bind the layout's own height is saved. For example, if the layout gives
            // 400 px, a later widget without a ratio is reset to 400 instead of keeping the
            // previous widget's 607.
            val initialHeight = defaultWebViewHeight ?: layoutParams.height.also { defaultWebViewHeight = it }
            layoutParams.height = if (iframeHeight > 0) iframeHeight else initialHeight
            binding.webView.layoutParams = layoutParams
        }
    }
}
