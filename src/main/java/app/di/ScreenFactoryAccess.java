/*
 * Wraps one ScreenFactory in a final field set at construction.
 */
package app.di;

public final class ScreenFactoryAccess {

    public final ScreenFactory holder;

    public ScreenFactoryAccess(ScreenFactory holder) {
        this.holder = holder;
    }
}
