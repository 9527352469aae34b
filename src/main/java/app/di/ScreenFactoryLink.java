/*
 * Holds one ScreenFactory, fixed at construction in a final field.
 */
package app.di;

public final class ScreenFactoryLink {

    public final ScreenFactory holder;

    public ScreenFactoryLink(ScreenFactory holder) {
        this.holder = holder;
    }
}
