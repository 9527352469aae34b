/*
 * Two-method callback that toggles a loading state and receives an error message string.
 */
package app.home;

public interface UiCallback {
    void setLoading(boolean loading);

    void showError(String message);
}
