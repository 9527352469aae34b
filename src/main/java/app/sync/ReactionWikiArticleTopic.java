/*
 * Shared topic destination whose getDestination always returns the constant path
 * "/topic/reaction.wiki-article".
 */
package app.sync;

public final class ReactionWikiArticleTopic extends TopicDestination {
    public static final ReactionWikiArticleTopic INSTANCE = new ReactionWikiArticleTopic();

    @Override
    public final String getDestination() {
        return "/topic/reaction.wiki-article";
    }
}
