/*
 * A timer task that, when it fires, asks the captured JS bridge to send its init message.
 */
package app.webview;

import java.util.TimerTask;

public final class PageFinishedTask extends TimerTask {
    public final JsBridge jsBridge;

    public PageFinishedTask(JsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    @Override
    public final void run() {
        this.jsBridge.sendInitMessage();
    }
}
