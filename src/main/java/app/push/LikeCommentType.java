/*
 * Event type with one shared constant, LIKE_COMMENT, named "like.comment".
 */
package app.push;

public final class LikeCommentType extends EventType2 {
    public static final LikeCommentType LIKE_COMMENT = new LikeCommentType("like.comment");

    public LikeCommentType(String name) {
        super(name);
    }
}
