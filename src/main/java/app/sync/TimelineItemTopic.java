/*
 * Singleton topic destination whose destination path is the fixed string /topic/timeline.item.
 */
package app.sync;

public final class TimelineItemTopic extends TopicDestination {

    public static final TimelineItemTopic INSTANCE = new TimelineItemTopic();

    @Override
    public final String getDestination() {
        return "/topic/timeline.item";
    }
}
