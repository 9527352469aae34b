/*
 * Renders a rich-text widget in a WebView through one ArticleWebRenderer, created once per holder
 * and reused across binds. Each bind configures the WebView and then loads either the translated
 * content or the original HTML. URLs passed to onText are opened with the URL navigator.
 */
package app.widget.holders

import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import app.webview.CookieWebActivity
import com.quaranix.messenger.android.databinding.RteBinding
import app.widget.BaseWidgetView
import app.widget.model.WidgetItem
import app.base2.UrlNavigator
import app.home.ArticleWebRenderer
import app.membership.TextListener

class RteWidgetViewHolder(binding: RteBinding, private val urlNavigator: UrlNavigator, fragment: CookieWebActivity, sharedPrefsStorage: SharedPrefsStorage) :
BaseWidgetView(binding), TextListener{

    private val rteHelper = ArticleWebRenderer(urlNavigator, fragment, sharedPrefsStorage, binding.root)

    override fun bind(widget: WidgetItem, position: Int) {
        val widgetBinding = binding as RteBinding

        val webView = widgetBinding.rteWebView
        rteHelper.configureWebView(webView)

        val settings = widget.settings as WidgetSettings.RTEWidgetSettings
        var widgetContent = settings.contentTranslation
        // The translation is used only when it is marked as displayed and is non-empty; otherwise
        // the original HTML content is shown.
        if (!settings.isTranslationDisplayed || widgetContent.isNullOrEmpty()) widgetContent = settings.htmlContent

        rteHelper.loadArticle(widgetBinding.rteWebView, widgetBinding.container, widgetContent)
    }

    override fun onText(url: String) {
        urlNavigator.openUrl(url)
    }
}
