/*
 * Builds an int array indexed by TargetTypeEnum ordinal once, when the class loads. It gives
 * BLOG_ARTICLE 1, TIMELINE_ITEM 2, WIKI_ARTICLE 3 and FILE 4.
 */
package app.blog;

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum;

public abstract class TargetTypeOrdinalMap {
    public static final int[] $SwitchMap$com$quaranix$messenger$android$io$model$receive$TargetTypeEnum;

    static {
        int[] iArr = new int[TargetTypeEnum.values().length];
        // Each lookup is wrapped, so a constant missing from the enum at runtime throws
        // NoSuchFieldError only for its own slot, which stays 0; constants not listed also read 0.
        try {
            iArr[TargetTypeEnum.BLOG_ARTICLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[TargetTypeEnum.TIMELINE_ITEM.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            iArr[TargetTypeEnum.WIKI_ARTICLE.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            iArr[TargetTypeEnum.FILE.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        $SwitchMap$com$quaranix$messenger$android$io$model$receive$TargetTypeEnum = iArr;
    }
}
