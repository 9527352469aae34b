/*
 * Event type whose single shared constant COMMENT carries the name "comment".
 */
package app.push;

public final class CommentType extends EventType2 {
    public static final CommentType COMMENT = new CommentType("comment");

    public CommentType(String name) {
        super(name);
    }
}
