/*
 * Shared topic destination whose getDestination always returns the constant path
 * "/topic/like.wiki-article".
 */
package app.sync;

public final class LikeWikiArticleTopic extends TopicDestination {
    public static final LikeWikiArticleTopic INSTANCE = new LikeWikiArticleTopic();

    @Override
    public final String getDestination() {
        return "/topic/like.wiki-article";
    }
}
