package app.filechooser;

import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * Holds the callback for a pending file chooser request; it stays null until a request stores one.
 */
public final class FileChooserChromeClient extends WebChromeClient {
    public ValueCallback filePathCallback;
}
