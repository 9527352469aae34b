/*
 * Interface for types that expose a long id through getUpdatedId.
 */
package app.sync;

public interface UpdatedIdProvider {
    long getUpdatedId();
}
