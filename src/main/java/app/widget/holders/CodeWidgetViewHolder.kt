/*
 * Shows a code widget by composing one HTML page from the settings' CSS, HTML and JavaScript and
 * loading it into a WebView. The WebView settings are reapplied on every bind, before the page is
 * loaded.
 */
package app.widget.holders

import android.webkit.WebSettings
import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings.CodeWidgetSettings
import com.quaranix.messenger.android.databinding.IFrameBinding
import app.widget.BaseWidgetView
import app.widget.model.WidgetItem

class CodeWidgetViewHolder(
    binding: IFrameBinding,
    val sharedPrefsStorage: SharedPrefsStorage,
) : BaseWidgetView(binding) {

    override fun bind(item: WidgetItem, position: Int) {
        val binding = binding as IFrameBinding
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
            // The user agent comes from stored preferences instead of the WebView default.
            userAgentString = sharedPrefsStorage.userAgent
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        }

        // orEmpty turns null content fields into empty strings, so a missing part leaves an empty
        // style, body or script block rather than the text null.
        with(item.settings as CodeWidgetSettings) {
            // The base URL is https plus the stored domain, so the relative styles.css link
            // resolves against that domain. The null MIME type falls back to text/html. The script
            // block comes after the body, so it runs once the body's elements are parsed.
            binding.webView.loadDataWithBaseURL(
                "https://" + sharedPrefsStorage.getDomain(),
                """
      <html>
          <head>
              <meta name="viewport" content="width=device-width" />
              <link rel="stylesheet" href="styles.css">
              <link rel="stylesheet" href="https://fonts.googleapis.com/css?family=Source+Sans+Pro" type="text/css">
          </head>
      
          <style>
              ${cssContent.orEmpty()}
          </style>
      
          <body>
              ${htmlContent.orEmpty()}
          </body>
          
           <script>
              ${jsContent.orEmpty()}
          </script>
      </html>

      """.trimIndent(),
                null,
                null,
                null
            )
        }
    }
}
