/*
 * Event type whose shared constant LIKE_FILE carries the name "like.file".
 */
package app.push;

public final class LikeFileType extends EventType2 {
    public static final LikeFileType LIKE_FILE = new LikeFileType("like.file");

    public LikeFileType(String name) {
        super(name);
    }
}
