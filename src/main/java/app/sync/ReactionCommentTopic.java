package app.sync;

/**
 * Singleton topic destination whose destination path is the fixed string /topic/reaction.comment.
 */
public final class ReactionCommentTopic extends TopicDestination {

    public static final ReactionCommentTopic INSTANCE = new ReactionCommentTopic();

    @Override
    public final String getDestination() {
        return "/topic/reaction.comment";
    }
}
