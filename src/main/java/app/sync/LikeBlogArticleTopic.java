package app.sync;

/**
 * Singleton topic destination whose destination path is the fixed string /topic/like.blog-article.
 */
public final class LikeBlogArticleTopic extends TopicDestination {

    public static final LikeBlogArticleTopic INSTANCE = new LikeBlogArticleTopic();

    @Override
    public final String getDestination() {
        return "/topic/like.blog-article";
    }
}
