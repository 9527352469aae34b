/*
 * Callback taking a single message string for display.
 */
package app.blog;

public interface MessageSink {
    void displayMessage(String message);
}
