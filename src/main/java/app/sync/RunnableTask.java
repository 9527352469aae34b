package app.sync;

import java.util.Map;

/**
 * Id 0 opens the socket and any other id closes it. Both act on a WebSocketConnection, so the cast
 * fails for other SocketConnection types.
 */
public final class RunnableTask implements dp.a_2 {
    public final int id;
    public final SocketConnection connection;

    public RunnableTask(SocketConnection connection, int i) {
        this.id = i;
        this.connection = connection;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                WebSocketConnection webSocketConnection = (WebSocketConnection) this.connection;
                webSocketConnection.getClass();
                eu.j0_2 requestBuilder = new eu.j0_2();
                requestBuilder.h(webSocketConnection.uri);
                // Every configured header is copied onto the handshake request before connecting.
                for (Map.Entry<String, String> entry : webSocketConnection.headers.entrySet()) {
                    requestBuilder.a(entry.getKey(), entry.getValue());
                }
                // Replaces any earlier socket reference without closing it.
                webSocketConnection.webSocket = webSocketConnection.okHttpClient.c(requestBuilder.b(), webSocketConnection.listener);
                return;
            default:
                eu.w0_2 webSocket = ((WebSocketConnection) this.connection).webSocket;
                if (webSocket != null) {
                    ((ru.f_2) webSocket).b(1000, "");
                    return;
                }
                return;
        }
    }
}
