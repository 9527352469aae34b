/*
 * Socket event carrying an int code that is given at construction and cannot change afterwards.
 */
package app.sync;

public final class ErrorCodeEvent extends SocketEvent {
    public final int code;

    public ErrorCodeEvent(int i) {
        this.code = i;
    }
}
