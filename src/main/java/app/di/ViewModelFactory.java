package app.di;

/**
 * Holds only its screen factory and creates nothing by itself.
 */
public final class ViewModelFactory {

    public final ScreenFactory component;

    public ViewModelFactory(ScreenFactory screenFactory) {
        this.component = screenFactory;
    }
}
