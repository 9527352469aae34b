/*
 * Callback receiving a selected comment list item together with accompanying text.
 */
package app.blog;

public interface ItemSelectionListener {
    void onItemSelected(final CommentListItem comment, final String text);
}
