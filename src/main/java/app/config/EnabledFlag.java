/*
 * Mutable holder for one boolean, false until set.
 */
package app.config;

public final class EnabledFlag {
    public boolean enabled;
}
