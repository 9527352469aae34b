package app.sync;

/**
 * Singleton topic destination whose destination path is the fixed string /topic/like.file.
 */
public final class LikeFileTopic extends TopicDestination {

    public static final LikeFileTopic INSTANCE = new LikeFileTopic();

    @Override
    public final String getDestination() {
        return "/topic/like.file";
    }
}
