/*
 * Builds a static int table sized by the number of SsoState values, with index 1 holding 1, index
 * 2 holding 2 and every other entry 0.
 */
package app.onboard.sso;

// Maps SsoState ordinals to switch case labels.
public abstract class SsoStateSwitchMap {
    public static final int[] $SwitchMap$sso$SsoState;

    static {
        int[] map = new int[SsoState.values().length];
        try {
            SsoState state = SsoState.NONE;
            // Each store has its own try, so a NoSuchFieldError in one leaves the other store in
            // place.
            map[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SsoState state = SsoState.NONE;
            map[2] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$sso$SsoState = map;
    }
}
