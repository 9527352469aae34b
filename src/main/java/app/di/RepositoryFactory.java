/*
 * Holds only a screen factory and defines no methods.
 */
package app.di;

public final class RepositoryFactory {

    public final ScreenFactory component;

    public RepositoryFactory(ScreenFactory screenFactory) {
        this.component = screenFactory;
    }
}
