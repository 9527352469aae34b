/*
 * Builds a table once, when the class loads, from each AttachmentType ordinal to a fixed case
 * number from 1 to 15. A switch over attachment types can then branch on small stable ints that do
 * not shift when enum constants are reordered.
 */
package app.attachments.model;

import com.quaranix.messenger.android.io.model.AttachmentType;

public abstract class AttachmentTypeSwitchMap {
    /**
     * Indexed by ordinal(), for example the PDF slot reads 4 whatever PDF's ordinal is. Any slot
     * not filled reads 0, which matches no case.
     */
    public static final int[] $SwitchMap$com$quaranix$messenger$android$io$model$AttachmentType;

    static {
        // Sized from values() at run time, so constants absent from the list below still get a
        // slot, and it reads 0.
        int[] mapping = new int[AttachmentType.values().length];
        // Each lookup has its own try block. A constant missing from the loaded enum throws
        // NoSuchFieldError, which leaves only that slot at 0, and the later mappings are still
        // written.
        try {
            mapping[AttachmentType.WORD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AttachmentType.POWERPOINT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AttachmentType.EXCEL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AttachmentType.PDF.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AttachmentType.IMAGE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AttachmentType.VIDEO.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AttachmentType.FILE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AttachmentType.KEY_NOTE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AttachmentType.NUMBERS.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AttachmentType.PAGES.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AttachmentType.RAR.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AttachmentType.ZIP.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AttachmentType.SKETCH.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AttachmentType.TEXT.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AttachmentType.UNKNOWN.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        // Assigned only after every entry has been attempted.
        $SwitchMap$com$quaranix$messenger$android$io$model$AttachmentType = mapping;
    }
}
