/*
 * Holds one Function0 factory in a public final field set at construction.
 */
package app.views.bind;

import kotlin.jvm.functions.Function0;

public final class FactoryHolder {
    public final Function0 factory;

    public FactoryHolder(Function0 factory) {
        this.factory = factory;
    }
}
