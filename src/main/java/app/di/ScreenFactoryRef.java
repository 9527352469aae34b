/*
 * Stores a single ScreenFactory in a final field set once.
 */
package app.di;

public final class ScreenFactoryRef {

    public final ScreenFactory holder;

    public ScreenFactoryRef(ScreenFactory holder) {
        this.holder = holder;
    }
}
