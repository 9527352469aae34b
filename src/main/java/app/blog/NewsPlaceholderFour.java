/*
 * An empty interface with no members to implement.
 */
package app.blog;

public interface NewsPlaceholderFour {
}
