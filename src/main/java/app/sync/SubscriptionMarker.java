/*
 * Empty marker interface. Implementing it adds no methods and only tags the type.
 */
package app.sync;

public interface SubscriptionMarker {
}
