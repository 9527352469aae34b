/*
 * Socket event with no fields, used through the single shared INSTANCE.
 */
package app.sync;

public final class ReconnectEvent extends SocketEvent {
    public static final ReconnectEvent INSTANCE = new ReconnectEvent();
}
