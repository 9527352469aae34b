/*
 * Abstract base whose subclasses each return one destination string from getDestination.
 */
package app.sync;

public abstract class TopicDestination {
    public abstract String getDestination();
}
