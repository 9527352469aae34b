/*
 * A callback pair that reports whether work on a CommentListItem failed or succeeded.
 */
package app.blog;

public interface NewsEventListener {
    void onFailure(CommentListItem commentRow);

    void onSuccess(CommentListItem commentRow);
}
