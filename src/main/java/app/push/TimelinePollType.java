/*
 * Event type with one shared constant, TIMELINE_POLL, named "timeline.poll".
 */
package app.push;

public final class TimelinePollType extends EventType2 {
    public static final TimelinePollType TIMELINE_POLL = new TimelinePollType("timeline.poll");

    public TimelinePollType(String name) {
        super(name);
    }
}
