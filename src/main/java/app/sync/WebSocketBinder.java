package app.sync;

import android.os.Binder;

import com.quaranix.messenger.android.io.network.WebSocketService;

/**
 * Android Binder that carries a WebSocketService reference in a public, mutable field.
 */
public final class WebSocketBinder extends Binder {
    public WebSocketService service;
}
