/*
 * Builds one shared ComposeLambda around ComposableIcon.INSTANCE at class load, with false and a
 * fixed int.
 */
package app.input;

import app.lambdas.ComposeLambda;

public abstract class IconLambdaHolder {
    public static final ComposeLambda iconLambda;

    static {
        ComposableIcon icon = ComposableIcon.INSTANCE;
        iconLambda = new ComposeLambda(false, -551772013, icon);
    }
}
