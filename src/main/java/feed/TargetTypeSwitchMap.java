/*
 * Lookup table mapping each TargetTypeEnum constant's ordinal to a small case number, so code can
 * switch on ints: FILE is 1, BLOG_ARTICLE 2, COMMENT 3, WIKI_ARTICLE 4 and TIMELINE_ITEM 5. The
 * table is filled once, in the static initializer, when the class loads.
 */
package feed;

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum;

public abstract class TargetTypeSwitchMap
{
    public static final int[] $SwitchMap$com$quaranix$messenger$android$io$model$receive$TargetTypeEnum;

    static
    {
        // Sized to the enum's constant count. Constants not listed keep 0, which matches none of
        // the numbered cases.
        int[] is = new int[TargetTypeEnum.values().length];
        try
        {
            // Each assignment has its own try, so a constant missing at run time throws
            // NoSuchFieldError, which leaves only its own slot at 0 while the rest are still
            // filled.
            is[TargetTypeEnum.FILE.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            is[TargetTypeEnum.BLOG_ARTICLE.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            is[TargetTypeEnum.COMMENT.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            is[TargetTypeEnum.WIKI_ARTICLE.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            is[TargetTypeEnum.TIMELINE_ITEM.ordinal()] = 5;
        }
        catch (NoSuchFieldError e) {}
        $SwitchMap$com$quaranix$messenger$android$io$model$receive$TargetTypeEnum = is;
    }
}
