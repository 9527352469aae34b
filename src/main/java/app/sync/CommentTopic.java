/*
 * Singleton topic destination whose destination path is the fixed string /topic/comment.
 */
package app.sync;

public final class CommentTopic extends TopicDestination {

    public static final CommentTopic INSTANCE = new CommentTopic();

    @Override
    public final String getDestination() {
        return "/topic/comment";
    }
}
