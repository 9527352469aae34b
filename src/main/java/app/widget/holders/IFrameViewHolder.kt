/*
 * Embeds external content by loading a small generated HTML page whose only element is an iframe
 * pointing at the configured URL. Each bind configures the WebView settings, builds the page with
 * the stored domain as the base URL, and then sizes the view. The layout's original height is
 * captured in defaultWebViewHeight on the first bind and reused after that. An item without a
 * configured height therefore gets the layout height back even after a sized item used the same
 * holder.
 */
package app.widget.holders

import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.WebSettings
import app.analytics.dpToPx
import com.quaranix.messenger.android.databinding.IFrameBinding
import app.prefs.SharedPrefsStorage
import app.widget.BaseWidgetView
import app.widget.model.WidgetItem
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings

class IFrameViewHolder(
		override val binding: IFrameBinding,
		private val sharedPrefsStorage: SharedPrefsStorage
) : BaseWidgetView(binding) {

	private var defaultWebViewHeight: Int? = null

	override fun bind(item: WidgetItem, width: Int) {
		binding.webView.apply {
			settings.apply {
				javaScriptEnabled = true
				javaScriptCanOpenWindowsAutomatically = true
				domStorageEnabled = true
				databaseEnabled = true
				allowFileAccess = true
				loadWithOverviewMode = true
				useWideViewPort = true
				setSupportZoom(true)
				builtInZoomControls = false
				setUserAgentString(sharedPrefsStorage.userAgent)
				layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
			}
			val settings = item.settings as WidgetSettings.IFrameWidgetSettings
			val baseUrl = "https://${sharedPrefsStorage.domain}"
			// The URL is HTML-escaped because it is spliced into the src attribute; a null URL
			// becomes an empty src.
			val url = TextUtils.htmlEncode(settings.url ?: "")
			val configuredHeight = settings.height
			// A null height becomes 0, which leaves out the iframe's height attribute entirely.
			val height = configuredHeight ?: 0

			val html = """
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
              <iframe id="plugin-iframe" ${if (height > 0) "height=\"${height}px\"" else ""} src="$url"></iframe>
          </body>
      </html>

      """.trimIndent()

			// A null MIME type lets WebView treat the data as text/html.
			loadDataWithBaseURL(baseUrl, html, null, null, null)

			// The view height is set in pixels for a positive configured height. Otherwise the
			// layout's own height is restored. For example, 200 dp is 600 px at 3x density.
			val lp = layoutParams as ViewGroup.LayoutParams
			val initialHeight = defaultWebViewHeight ?: lp.height.also { defaultWebViewHeight = it }
			lp.height = if (configuredHeight != null && configuredHeight > 0) configuredHeight.dpToPx() else initialHeight
			layoutParams = lp
		}
	}
}
