/*
 * Holds one c_2 wrapper per icon lambda. Each wrapper is built once during static initialization
 * from false, a fixed integer key and the lambda's shared INSTANCE, so callers reuse the same six
 * objects rather than creating new ones.
 */
package app.kudos.ui;

import k2.c_2;

public abstract class KudosIconSingletons {
    public static final c_2 removeOptionIcon =
            new c_2(false, -973990022, RemoveOptionIcon.INSTANCE);

    public static final c_2 attachCameraIcon =
            new c_2(false, 1664632045, AttachCameraIcon.INSTANCE);

    public static final c_2 attachGalleryIcon =
            new c_2(false, -1731257884, AttachGalleryIcon.INSTANCE);

    public static final c_2 attachFileIcon =
            new c_2(false, 1332416869, AttachFileIcon.INSTANCE);

    public static final c_2 backIcon =
            new c_2(false, -64564963, BackIcon.INSTANCE);

    public static final c_2 removeContactIcon =
            new c_2(false, -384686742, RemoveContactIcon.INSTANCE);
}
