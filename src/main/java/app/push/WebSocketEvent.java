/*
 * Base for websocket events: it extends the base response and fixes an event type at construction,
 * which is read back through getType.
 */
package app.push;

import com.quaranix.messenger.android.io.model.receive.WebSocketBaseResponse;
import com.quaranix.messenger.android.io.model.receive.WebSocketEventType;

public abstract class WebSocketEvent extends WebSocketBaseResponse {
    public static final int $stable = 0;
    private final WebSocketEventType type;

    public WebSocketEvent(WebSocketEventType webSocketEventType) {
        super();
        this.type = webSocketEventType;
    }

    public final WebSocketEventType getType() {
        return this.type;
    }
}
