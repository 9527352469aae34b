/*
 * Event type with one shared constant, TIMELINE_ITEM, named "timeline.item".
 */
package app.push;

public final class TimelineItemType2 extends EventType2 {
    public static final TimelineItemType2 TIMELINE_ITEM = new TimelineItemType2("timeline.item");

    public TimelineItemType2(String name) {
        super(name);
    }
}
