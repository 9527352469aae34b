/*
 * Socket event with two shared instances, INSTANCE and SECONDARY, which are separate objects that
 * only reference comparison tells apart.
 */
package app.sync;

public final class ErrorEvent extends SocketEvent {
    public static final ErrorEvent INSTANCE = new ErrorEvent();
    public static final ErrorEvent SECONDARY = new ErrorEvent();
}
