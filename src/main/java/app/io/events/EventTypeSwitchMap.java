/*
 * When the class loads, maps three EventType constants to case numbers 1 to 3 by ordinal. Every
 * other event type reads 0. A constant missing from the loaded enum is skipped by catching
 * NoSuchFieldError, and the others are still mapped.
 */
package app.io.events;

import com.quaranix.messenger.android.io.model.receive.EventType;

public abstract class EventTypeSwitchMap {
    public static final int[] $SwitchMap$com$quaranix$messenger$android$io$model$receive$EventType;

    static {
        // Sized from the loaded enum, so event types added later get a slot reading 0.
        int[] mapping = new int[EventType.values().length];
        try {
            mapping[EventType.CHAT_MESSAGE_CREATED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[EventType.BLOG_ARTICLE_PUBLISHED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[EventType.NOTIFICATION_STORIES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$quaranix$messenger$android$io$model$receive$EventType = mapping;
    }
}
