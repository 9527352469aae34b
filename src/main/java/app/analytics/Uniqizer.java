package app.analytics;

/**
 * Makes unique ids.
 */
public interface Uniqizer {
    /** A new id, different from every id generated before. */
    String generateId();
}
