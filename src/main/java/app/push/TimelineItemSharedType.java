/*
 * Event type whose single shared constant, TIMELINE_ITEM_SHARED, carries the name
 * "timeline.item.shared".
 */
package app.push;

public final class TimelineItemSharedType extends EventType2 {
    public static final TimelineItemSharedType TIMELINE_ITEM_SHARED = new TimelineItemSharedType("timeline.item.shared");

    public TimelineItemSharedType(String name) {
        super(name);
    }
}
