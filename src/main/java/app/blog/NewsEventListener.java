package app.blog;

/**
 * Callback pair that reports a comment row as handled or failed.
 */
public interface NewsEventListener {
    void onFailure(CommentRow commentRow);

    void onSuccess(CommentRow commentRow);
}
