/*
 * AuthResponse case with no fields, shared as the single INSTANCE created when the class loads.
 */
package app.weblogin;

public final class AuthServiceIdle extends AuthResponse {
   public static final AuthServiceIdle INSTANCE = new AuthServiceIdle();
}
