/*
 * Declares no methods; InjectableRelativeView casts its generated component to it.
 */
package app.views.bind;

public interface HeaderMarker {
}
