/*
 * Base for named event types; it holds a final name returned by getName.
 */
package app.push;

public abstract class EventType2 {
    public final String name;

    public EventType2(String str) {
        this.name = str;
    }

    public String getName() {
        return this.name;
    }
}
