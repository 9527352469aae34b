/*
 * Holds one static ComposeLambda around GoBackAppBarContent, built once at class load with its own
 * fixed key.
 */
package app.ui.screens;

import k2.ComposeLambda;

public abstract class GoBackAppBarHolder {

    public static final ComposeLambda goBackAppBar;

    static {
        GoBackAppBarContent goBackAppBarContent = GoBackAppBarContent.INSTANCE;
        goBackAppBar = new ComposeLambda(false, 24261838, goBackAppBarContent);
    }
}
