/*
 * Event type with a single shared constant, MESSAGING, named "messaging".
 */
package app.push;

public final class MessagingType extends EventType2 {
    public static final MessagingType MESSAGING = new MessagingType("messaging");

    public MessagingType(String name) {
        super(name);
    }
}
