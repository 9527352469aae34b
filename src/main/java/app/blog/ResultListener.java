/*
 * Callback receiving a pair of strings as a result.
 */
package app.blog;

public interface ResultListener {
    void onResult(final String first, final String second);
}
