/*
 * Mutable height and width pair, both zero until assigned.
 */
package app.config;

public final class Dimensions {
    public int height;
    public int width;
}
