package app.sync;

/**
 * Singleton topic destination whose destination path is the fixed string
 * /topic/reaction.blog-article.
 */
public final class ReactionBlogArticleTopic extends TopicDestination {

    public static final ReactionBlogArticleTopic INSTANCE = new ReactionBlogArticleTopic();

    @Override
    public final String getDestination() {
        return "/topic/reaction.blog-article";
    }
}
