/*
 * Shared topic destination whose getDestination always returns the same constant path,
 * "/topic/like.timeline-item".
 */
package app.sync;

public final class LikeTimelineItemTopic extends TopicDestination {
    public static final LikeTimelineItemTopic INSTANCE = new LikeTimelineItemTopic();

    @Override
    public final String getDestination() {
        return "/topic/like.timeline-item";
    }
}
