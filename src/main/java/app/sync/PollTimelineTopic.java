/*
 * Shared topic destination whose getDestination always returns the constant path
 * "/topic/timeline.poll".
 */
package app.sync;

public final class PollTimelineTopic extends TopicDestination {
    public static final PollTimelineTopic INSTANCE = new PollTimelineTopic();

    @Override
    public final String getDestination() {
        return "/topic/timeline.poll";
    }
}
