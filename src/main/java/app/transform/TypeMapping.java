/*
 * Immutable record of a data class, a resource class and a Transformer, all set once in the
 * constructor.
 */
package app.transform;

public final class TypeMapping {
    public final Transformer transformer;
    public final Class dataClass;
    public final Class resourceClass;

    public TypeMapping(Class dataClass, Class resourceClass, Transformer transformer) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transformer = transformer;
    }
}
