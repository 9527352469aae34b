/*
 * Receives JSON messages that the page posts through postMessage, parses them with the Moshi
 * adapter, dispatches on the event type and sends an init script back to the page. A login event
 * cancels any pending idle task and resends the init message. An idle event schedules
 * PageFinishedTask on the shared timer after 15 seconds. sharedPrefsStorage and webView must be
 * assigned before sendInitMessage runs.
 */
package app.webview

import app.weblogin.AuthResponse
import app.auth.InitEvent
import app.weblogin.TransitionEvent
import app.weblogin.AuthServiceLogin
import app.weblogin.AuthServiceIdle
import app.prefs.SharedPrefsStorage
import app.chat.model.NewsEntity
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.lifecycle.MutableLiveData
import com.squareup.moshi.JsonAdapter
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import app.base2.FeatureFlags
import app.logging.Logger

/**
 * Bridge object exposed to JavaScript.
 */
class JsBridge(
        private val adapter: JsonAdapter<AuthResponse>,
        featureManager: FeatureFlags
) {

    /**
     * Flag to keep track if webpage was loaded
     */
    val loadingState = MutableLiveData<Boolean>()

    lateinit var sharedPrefsStorage: SharedPrefsStorage

    /**
     * Webview reference.
     */
    lateinit var webView: WeakReference<WebView>

    private val timer = Timer()

    private var idleTask: TimerTask? = null

    init {
        loadingState.value = false
    }
    
    /**
     * Chooses initialize or engageHello by backend support and posts loadUrl to the WebView's own
     * thread; it uses postValue, so it may be called off the main thread. If the WebView was
     * collected, the script is dropped but loadingState still becomes true.
     */
    fun sendInitMessage() {
        val script = "javascript:invokeMethod('{ \"method\": \"" +
            (if (sharedPrefsStorage.isBackendVersionSupported()) "initialize" else "engageHello") +
            "\" }');"
        webView.get()?.let { it.post { it.loadUrl(script) } }
        loadingState.postValue(true)
    }

    /**
     * Method that is given to web view for Java/JavaScript Interface.
     *
     * @param event
     */
    @JavascriptInterface
    @Throws(IOException::class)
    fun postMessage(event: String) {
        Logger.tree.debug("Got a postMessage call: $event")
        Logger.tree.debug("Event: ${adapter.fromJson(event)}")
        // The event string is parsed a second time here, once for the log line above and once to
        // dispatch; types not listed are ignored.
        when(val eventResponse = adapter.fromJson(event)) {
            is InitEvent -> throwMissingCallBack()
            is TransitionEvent -> {
                val eventName = eventResponse.name
                if(eventName == "news"||eventName == "error") return
                if(eventName == "front.login") {
                    Logger.tree.debug("front.login Received as User is updated/deleted")
                    return
                }
                // Profile transitions end in throwMissingCallBack, which always throws out of
                // postMessage. The same holds for InitEvent and for the page, blog and file
                // library events that carry params.
                if(eventName != null && eventName.startsWith("main.profile.")) {
                    throwMissingCallBack()
                }
                val params = eventResponse.params
                if(eventName == "main.page.show") {
                    if(params != null) throwMissingCallBack()
                }
                //Navigate to Single Page like Blog, etc
                else if(eventName == "main.page.show.apps.blog.list.view") {
                    if(params != null) {
                        NewsEntity(params["id"].toString(), params["appIdOrSlug"].toString(), params["idOrSlug"].toString())
                        throwMissingCallBack()
                    }
                }
                else if(eventName == "main.fileLibrary") {
                    if(params != null) throwMissingCallBack()
                }
                else if(eventName == "front.maintenance") {
                    Logger.tree.info("FRONT")
                }
                else {
                    // Any other transition throws when it has a URL outside /engage/; a null URL
                    // or one under /engage/ returns normally.
                    val url = eventResponse.url
                    if(url != null && !url.startsWith("/engage/")) throwMissingCallBack()
                }
            }
            is AuthServiceLogin -> {
                idleTask?.cancel()
                sendInitMessage()
            }
            
            is AuthServiceIdle -> idleTask = PageFinishedTask(this).also { timer.schedule(it, 15_000) }
            else -> Unit
        }
    }

    private fun throwMissingCallBack(): Nothing
        = throw UninitializedPropertyAccessException("lateinit property callBack has not been initialized")

}
