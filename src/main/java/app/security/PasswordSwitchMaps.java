/*
 * Two tables map enum ordinals to 1-based case numbers, leaving 0 for any ordinal not set. Each
 * store sits in its own try so that a NoSuchFieldError on one entry does not stop the rest.
 */
package app.security;

// Ordinal lookup tables for switches over the password enums.
public abstract class PasswordSwitchMaps {
    public static final int[] $SwitchMap$app$security$PasswordComplexity;
    public static final int[] $SwitchMap$app$security$PasswordState;

    static {
        int[] levelMap = new int[PasswordComplexity.values().length];
        try {
            PasswordComplexity level = PasswordComplexity.LOW;
            // Complexity ordinals 0, 1 and 2 map to cases 1, 2 and 3, so the case order follows
            // declaration order.
            levelMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PasswordComplexity level = PasswordComplexity.LOW;
            levelMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PasswordComplexity level = PasswordComplexity.LOW;
            levelMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$security$PasswordComplexity = levelMap;
        int[] stateMap = new int[PasswordState.values().length];
        try {
            PasswordState state = PasswordState.SET_PASSWORD;
            // State ordinal 2 maps to case 1, 0 to 2, 1 to 3, 3 to 4 and 4 to 5; for example, a
            // state with ordinal 2 reaches case 1.
            stateMap[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PasswordState state = PasswordState.SET_PASSWORD;
            stateMap[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PasswordState state = PasswordState.SET_PASSWORD;
            stateMap[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            PasswordState state = PasswordState.SET_PASSWORD;
            stateMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            PasswordState state = PasswordState.SET_PASSWORD;
            stateMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$security$PasswordState = stateMap;
    }
}
