/*
 * Keeps a single ScreenFactory in a final field, assigned once.
 */
package app.di;

public final class ScreenFactoryHandle {

    public final ScreenFactory holder;

    public ScreenFactoryHandle(ScreenFactory holder) {
        this.holder = holder;
    }
}
