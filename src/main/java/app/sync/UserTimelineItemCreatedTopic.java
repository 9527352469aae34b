/*
 * Singleton topic destination whose destination path is the fixed string
 * /topic/user/topic/timeline.item.created, as returned by getDestination.
 */
package app.sync;

public final class UserTimelineItemCreatedTopic extends TopicDestination {

    public static final UserTimelineItemCreatedTopic INSTANCE = new UserTimelineItemCreatedTopic();

    @Override
    public final String getDestination() {
        return "/user/topic/timeline.item.created";
    }
}
