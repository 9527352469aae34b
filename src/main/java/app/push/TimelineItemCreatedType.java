/*
 * Event type whose single shared constant, TIMELINE_ITEM_CREATED, carries the name
 * "timeline.item.created".
 */
package app.push;

public final class TimelineItemCreatedType extends EventType2 {
    public static final TimelineItemCreatedType TIMELINE_ITEM_CREATED = new TimelineItemCreatedType("timeline.item.created");

    public TimelineItemCreatedType(String name) {
        super(name);
    }
}
