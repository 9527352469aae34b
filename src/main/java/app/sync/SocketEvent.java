/*
 * Abstract base with no members, extended by the socket event classes such as OpenEvent and
 * ErrorCodeEvent.
 */
package app.sync;

public abstract class SocketEvent {
}
