package app.filechooser;

import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * Holds the callback for a pending file chooser request; it stays null until a request stores one.
 */
public final class FileChooserChromeClient extends WebChromeClient {
    public ValueCallback filePathCallback;

    /**
     * The fragment whose web view asks for files: it starts the chooser (request code 1) and, in
     * its onActivityResult, answers filePathCallback with the chosen file. Held weakly, so the
     * client does not keep the fragment alive.
     */
    private final WeakReference<? extends Fragment> fragmentRef;

    public FileChooserChromeClient(WeakReference<? extends Fragment> fragmentRef) {
        this.fragmentRef = fragmentRef;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        Fragment fragment = fragmentRef.get();
        if (fragment == null || !fragment.isAdded()) {
            return false;
        }
        // A request still waiting is answered with nothing, so that its page is not left hanging.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        try {
            fragment.startActivityForResult(params.createIntent(), 1);
        } catch (ActivityNotFoundException e) {
            filePathCallback = null;
            return false;
        }
        return true;
    }
}
