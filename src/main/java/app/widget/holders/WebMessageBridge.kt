/*
 * Forwards each JavaScript call to receiveMessage, with its data and origin, to listener.
 */
package app.widget.holders

import android.webkit.JavascriptInterface

class WebMessageBridge(private val listener: (data: String, origin: String) -> Unit) {

	@JavascriptInterface fun receiveMessage(data: String, origin: String) {
		listener(data, origin)
	}
}
