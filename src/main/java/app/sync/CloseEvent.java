/*
 * Socket event with no fields. Unlike OpenEvent, it has no shared instance.
 */
package app.sync;

public final class CloseEvent extends SocketEvent {
}
