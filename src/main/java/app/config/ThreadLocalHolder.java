/*
 * Its static initializer creates a ThreadLocal when the class loads.
 */
package app.config;

public final class ThreadLocalHolder {
    static {
        new ThreadLocal();
    }
}
