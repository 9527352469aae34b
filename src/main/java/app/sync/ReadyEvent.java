/*
 * Socket event with no fields, used through the single shared INSTANCE.
 */
package app.sync;

public final class ReadyEvent extends SocketEvent {
    public static final ReadyEvent INSTANCE = new ReadyEvent();
}
