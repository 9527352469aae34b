/*
 * Final class with no behaviour that holds only one shared INSTANCE of itself.
 */
package app.sync;

public final class DefaultHolder extends java.lang.Object {

    public static final DefaultHolder INSTANCE = new DefaultHolder();
}
