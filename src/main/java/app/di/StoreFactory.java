/*
 * Holds only a screen factory and defines no methods.
 */
package app.di;

public final class StoreFactory {

    public final ScreenFactory component;

    public StoreFactory(ScreenFactory screenFactory) {
        this.component = screenFactory;
    }
}
