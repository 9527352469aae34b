package app.analytics;

/**
 * Marker interface with no members.
 */
public interface Tag {
    /** A new id, different from every id generated before. */
    String generateId();
}
