/*
 * Shared topic destination whose getDestination always returns the constant path
 * "/topic/reaction.timeline-item", one instance for all users.
 */
package app.sync;

public final class ReactionTimelineItemTopic extends TopicDestination {
    public static final ReactionTimelineItemTopic INSTANCE = new ReactionTimelineItemTopic();

    @Override
    public final String getDestination() {
        return "/topic/reaction.timeline-item";
    }
}
