/*
 * Declares no methods, so implementing it only tags a type.
 */
package app.security;

public interface ScreenMarker {
}
