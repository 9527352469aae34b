package app.sync;

/**
 * Singleton topic destination whose destination path is the fixed string /topic/reaction.file.
 */
public final class ReactionFileTopic extends TopicDestination {

    public static final ReactionFileTopic INSTANCE = new ReactionFileTopic();

    @Override
    public final String getDestination() {
        return "/topic/reaction.file";
    }
}
