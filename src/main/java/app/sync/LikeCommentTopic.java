package app.sync;

/**
 * Singleton topic destination whose destination path is the fixed string /topic/like.comment.
 */
public final class LikeCommentTopic extends TopicDestination {

    public static final LikeCommentTopic INSTANCE = new LikeCommentTopic();

    @Override
    public final String getDestination() {
        return "/topic/like.comment";
    }
}
