/*
 * Builds, at class load, a table from each CalloutAlertType ordinal to case numbers 1 to 4
 * (success, info, warning, error) for switches over that enum.
 */
package app.widget.holders;

import com.quaranix.messenger.android.io.persistence.data.CalloutAlertType;

// Maps CalloutAlertType ordinals to switch case labels.
public abstract class CalloutAlertTypeMap {
    public static final int[] $SwitchMap$com$quaranix$messenger$android$io$persistence$data$CalloutAlertType;

    static {
        int[] iArr = new int[CalloutAlertType.values().length];
        // A constant absent at run time throws NoSuchFieldError, which is swallowed; its slot
        // stays 0 and the remaining slots are still filled.
        try {
            iArr[CalloutAlertType.ALERT_SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[CalloutAlertType.ALERT_INFO.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[CalloutAlertType.ALERT_WARNING.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[CalloutAlertType.ALERT_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $SwitchMap$com$quaranix$messenger$android$io$persistence$data$CalloutAlertType = iArr;
    }
}
