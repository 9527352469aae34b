/*
 * Builds, once at class load, a table from each ButtonType ordinal to a case number from 1 to 6,
 * so a switch can test a fixed int instead of relying on the enum's declaration order.
 */
package app.widget.holders;

import com.quaranix.messenger.android.io.persistence.data.ButtonType;

// Maps ButtonType ordinals to switch case labels.
public abstract class ButtonTypeMap {
    /**
     * Indexed by ordinal(). Slots for constants not listed below stay 0, which matches no case.
     */
    public static final int[] $SwitchMap$com$quaranix$messenger$android$io$persistence$data$ButtonType;

    static {
        int[] iArr = new int[ButtonType.values().length];
        // Each assignment has its own try. A constant missing from the runtime enum throws
        // NoSuchFieldError, which is ignored, and the other slots are still filled.
        try {
            iArr[ButtonType.BTN_DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ButtonType.BTN_DANGER.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[ButtonType.BTN_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[ButtonType.BTN_PRIMARY.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[ButtonType.BTN_SUCCESS.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr[ButtonType.BTN_WARNING.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        $SwitchMap$com$quaranix$messenger$android$io$persistence$data$ButtonType = iArr;
    }
}
