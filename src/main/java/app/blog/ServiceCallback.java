/*
 * Callback invoked with the comment list item that was clicked.
 */
package app.blog;

public interface ServiceCallback {
    void onItemClicked(CommentListItem comment);
}
