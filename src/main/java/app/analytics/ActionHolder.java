/*
 * Wraps one no-argument function in a final field that is set once when the holder is built.
 */
package app.analytics;

import kotlin.jvm.functions.Function0;

public final class ActionHolder {
    public final Function0 action;

    public ActionHolder(Function0 noArgLambda) {
        this.action = noArgLambda;
    }
}
