package app.blog;

/**
 * Called with the chosen comment row and its related text.
 */
public interface ItemSelectionListener {
    void onItemSelected(final CommentRow comment, final String text);
}
