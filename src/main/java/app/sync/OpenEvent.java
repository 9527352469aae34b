/*
 * Socket event with no fields, used through the single shared INSTANCE.
 */
package app.sync;

public final class OpenEvent extends SocketEvent {
    public static final OpenEvent INSTANCE = new OpenEvent();
}
