/*
 * RxJava Action that opens or closes the WebSocket of a WebSocketConnection, depending on the id
 * given at construction. Id 0 builds an OkHttp request from the connection's uri and headers and
 * stores the new socket. Any other id closes the stored socket, if there is one.
 */
package app.sync;

import java.util.Map;

public final class RunnableTask implements io.reactivex.rxjava3.functions.Action {
    public final int id;
    public final ConnectionProvider connection;

    public RunnableTask(ConnectionProvider connection, int i) {
        this.id = i;
        this.connection = connection;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                WebSocketConnection webSocketConnection = (WebSocketConnection) this.connection;
                webSocketConnection.getClass();
                okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                requestBuilder.url(webSocketConnection.uri);
                for (Map.Entry<String, String> entry : webSocketConnection.headers.entrySet()) {
                    requestBuilder.addHeader(entry.getKey(), entry.getValue());
                }
                // The socket is stored on the connection so the close branch can later find it
                // through getWebSocket. The connection's listener receives the socket's callbacks.
                webSocketConnection.setWebSocket(webSocketConnection.okHttpClient.newWebSocket(requestBuilder.build(), webSocketConnection.getListener()));
                return;
            default:
                okhttp3.WebSocket webSocket = ((WebSocketConnection) this.connection).getWebSocket();
                // If no socket was ever opened, this branch does nothing.
                if (webSocket != null) {
                    ((okhttp3.internal.ws.RealWebSocket) webSocket).close(1000, "");
                    return;
                }
                return;
        }
    }
}
