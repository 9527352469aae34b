/*
 * Event type whose one shared constant, NOTIFICATION, carries the name "notification".
 */
package app.push;

public final class NotificationType2 extends EventType2 {
    public static final NotificationType2 NOTIFICATION = new NotificationType2("notification");

    public NotificationType2(String name) {
        super(name);
    }
}
