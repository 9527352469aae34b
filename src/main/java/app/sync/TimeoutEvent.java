package app.sync;

/**
 * A stateless timeout event with a single shared instance.
 */
public final class TimeoutEvent extends SocketEvent {
    public static final TimeoutEvent INSTANCE = new TimeoutEvent();
}
