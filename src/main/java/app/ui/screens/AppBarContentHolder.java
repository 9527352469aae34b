/*
 * Holds two static ComposeLambda wrappers that are built once at class load, one around
 * GoBackIconContent and one around SearchIconContent, each with its own fixed key and false as its
 * first argument.
 */
package app.ui.screens;

import k2.ComposeLambda;

public abstract class AppBarContentHolder {

    public static final ComposeLambda goBackContent;
    public static final ComposeLambda searchContent;

    static {
        GoBackIconContent goBackIconContent = GoBackIconContent.INSTANCE;
        goBackContent = new ComposeLambda(false, -994272904, goBackIconContent);
        SearchIconContent searchIconContent = SearchIconContent.INSTANCE;
        searchContent = new ComposeLambda(false, 1227558045, searchIconContent);
    }
}
