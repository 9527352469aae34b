package reactions;

/**
 * Marker interface with no members, implemented by the components whose screens and services
 * show reactions.
 */
public interface ReactionsInjector {
}
