// Replacement server for the app's backend, for runs and tests here: the web socket, STOMP 1.2 in
// SockJS framing ("o" to open, "a[...]" with frames, frames from the client as a JSON array of
// strings). It answers CONNECT, keeps each connection's subscriptions and sends MESSAGE frames when
// the handlers publish an event on a topic.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/** The STOMP connections of signed-in users and their topic subscriptions. */
final class Socket {
    private static final Pattern SELECTOR = Pattern.compile("toSubscribe\\s*==\\s*'([^']*)'");

    private final List<Connection> connections = new CopyOnWriteArrayList<>();
    private final AtomicLong messageIds = new AtomicLong(1);

    /** The answer to a web socket handshake of user [userId]. */
    MockResponse upgrade(String userId) {
        if (Boolean.getBoolean("stub.log")) System.err.println("stub server: web socket of user " + userId);
        return new MockResponse().withWebSocketUpgrade(new Connection(userId));
    }

    /**
     * Sends [payload] to every subscription of [destination] whose selector names [targetId] (or
     * that has no selector).
     */
    void publish(String destination, String targetId, Object payload) {
        publish(destination, targetId, user -> payload);
    }

    /** Sends each connection's user the payload [payloadFor] makes for them (rights differ per user). */
    void publish(String destination, String targetId, java.util.function.Function<String, Object> payloadFor) {
        for (Connection c : connections) c.deliver(destination, targetId, payloadFor.apply(c.userId));
    }

    /** Sends [payload] on the user topic [destination] ("/user/topic/...") to user [userId]'s connections. */
    void toUser(String userId, String destination, Object payload) {
        for (Connection c : connections) {
            if (c.userId.equals(userId)) c.deliver(destination, null, payload);
        }
    }

    /** One client's web socket. */
    private final class Connection extends WebSocketListener {
        final String userId;
        /** Subscription id to {destination, selected target id or null}. */
        final Map<String, String[]> subscriptions = new LinkedHashMap<>();
        WebSocket socket;

        Connection(String userId) {
            this.userId = userId;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
            connections.add(this);
            webSocket.send("o");
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            if (text.startsWith("[")) {
                for (Object frame : Json.list(Json.parse(text))) onFrame(String.valueOf(frame));
            } else {
                onFrame(text);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            connections.remove(this);
            webSocket.close(1000, null);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            connections.remove(this);
        }

        private void onFrame(String frame) {
            String text = frame.replace("\r\n", "\n");
            while (text.startsWith("\n")) text = text.substring(1);
            if (text.isEmpty()) return;
            int end = text.indexOf("\n\n");
            String head = end < 0 ? text : text.substring(0, end);
            String[] lines = head.split("\n");
            String command = lines[0].trim();
            Map<String, String> headers = new LinkedHashMap<>();
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                if (colon > 0) headers.putIfAbsent(lines[i].substring(0, colon), lines[i].substring(colon + 1));
            }
            switch (command) {
                case "CONNECT":
                case "STOMP":
                    String accepted = headers.getOrDefault("accept-version", "1.2");
                    String version = accepted.contains("1.2") ? "1.2" : accepted.contains("1.1") ? "1.1" : "1.0";
                    send("CONNECTED", Json.map("version", version, "heart-beat", "0,0", "user-name", userId), "");
                    break;
                case "SUBSCRIBE":
                    String target = null;
                    String selector = headers.get("selector");
                    if (selector != null) {
                        Matcher m = SELECTOR.matcher(selector);
                        if (m.find()) target = m.group(1);
                    }
                    synchronized (subscriptions) {
                        subscriptions.put(headers.get("id"), new String[] {headers.get("destination"), target});
                    }
                    receipt(headers);
                    break;
                case "UNSUBSCRIBE":
                    synchronized (subscriptions) {
                        subscriptions.remove(headers.get("id"));
                    }
                    receipt(headers);
                    break;
                case "DISCONNECT":
                    receipt(headers);
                    socket.close(1000, null);
                    connections.remove(this);
                    break;
                default:
                    receipt(headers);
            }
        }

        private void receipt(Map<String, String> headers) {
            String receipt = headers.get("receipt");
            if (receipt != null) send("RECEIPT", Json.map("receipt-id", receipt), "");
        }

        void deliver(String destination, String targetId, Object payload) {
            List<String> ids = new ArrayList<>();
            synchronized (subscriptions) {
                for (Map.Entry<String, String[]> e : subscriptions.entrySet()) {
                    String[] sub = e.getValue();
                    if (!destination.equals(sub[0])) continue;
                    if (sub[1] != null && targetId != null && !sub[1].equals(targetId)
                        && !sub[1].startsWith(targetId + ".")) continue;
                    ids.add(e.getKey());
                }
            }
            String body = Json.write(payload);
            if (!ids.isEmpty() && Boolean.getBoolean("stub.log")) System.err.println("stub server: MESSAGE " + destination + " to user " + userId);
            for (String id : ids) {
                Map<String, Object> headers = Json.map("destination", destination, "subscription", id,
                    "message-id", String.valueOf(messageIds.getAndIncrement()),
                    "content-type", "application/json;charset=UTF-8");
                if (targetId != null) headers.put("toSubscribe", targetId);
                send("MESSAGE", headers, body);
            }
        }

        private void send(String command, Map<String, Object> headers, String body) {
            StringBuilder frame = new StringBuilder(command).append('\n');
            headers.forEach((k, v) -> frame.append(k).append(':').append(v).append('\n'));
            frame.append('\n').append(body).append('\u0000');
            List<Object> array = new ArrayList<>();
            array.add(frame.toString());
            if (socket != null) socket.send("a" + Json.write(array));
        }
    }
}
