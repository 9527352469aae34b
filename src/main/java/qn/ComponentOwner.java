package qn;

/**
 * An Android component (here the web socket service) that owns its dependency-injection
 * component and builds it on first use.
 */
public interface ComponentOwner {
    Object getComponent();
}
