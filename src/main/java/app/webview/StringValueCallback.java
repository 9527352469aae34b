/*
 * A string ValueCallback that accepts and discards each value it receives.
 */
package app.webview;

import android.webkit.ValueCallback;

public final class StringValueCallback implements ValueCallback<String> {
    @Override
    public final void onReceiveValue(String str) {
        // The result is ignored.
    }
}
