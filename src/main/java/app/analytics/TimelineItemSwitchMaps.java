/*
 * Builds two lookup tables once, at class initialization, that turn enum ordinals into case
 * numbers for switching: one for TimelineItemType and one for EventStatus. Each table is sized to
 * its enum's value count, so an unlisted constant reads 0. Each write sits in its own try block
 * that catches NoSuchFieldError. If a listed constant is missing at run time, its write is skipped
 * and the remaining entries are still filled.
 */
package app.analytics;

import com.quaranix.messenger.android.io.model.EventStatus;
import com.quaranix.messenger.android.io.model.receive.TimelineItemType;

public abstract class TimelineItemSwitchMaps {
    public static final int[] $SwitchMap$com$quaranix$messenger$android$io$model$receive$TimelineItemType;
    public static final int[] $SwitchMap$com$quaranix$messenger$android$io$model$EventStatus;

    static {
        int[] is = new int[TimelineItemType.values().length];
        try {
            // Case numbers follow this listing order, not the declared ordinals: POST gets 1 and
            // INSIGHTS_SURVEY gets 9.
            is[TimelineItemType.POST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[TimelineItemType.EVENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[TimelineItemType.COMMUNITY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[TimelineItemType.PAGE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[TimelineItemType.WIKI.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[TimelineItemType.BLOG.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[TimelineItemType.SHARED_POST.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[TimelineItemType.STORY_POST.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[TimelineItemType.INSIGHTS_SURVEY.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$quaranix$messenger$android$io$model$receive$TimelineItemType = is;
        // Second table: ATTENDING gets 1, PENDING 2, NOT_ATTENDING 3 and MAYBE_ATTENDING 4; any
        // other status reads 0.
        int[] is1 = new int[EventStatus.values().length];
        try {
            is1[EventStatus.ATTENDING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is1[EventStatus.PENDING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is1[EventStatus.NOT_ATTENDING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is1[EventStatus.MAYBE_ATTENDING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$quaranix$messenger$android$io$model$EventStatus = is1;
    }
}
