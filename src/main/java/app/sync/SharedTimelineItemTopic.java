/*
 * Shared topic destination whose getDestination returns a constant path. Unlike the other topics,
 * it sits under a /user prefix.
 */
package app.sync;

public final class SharedTimelineItemTopic extends TopicDestination {
    public static final SharedTimelineItemTopic INSTANCE = new SharedTimelineItemTopic();

    @Override
    public final String getDestination() {
        return "/user/topic/timeline.item.shared";
    }
}
