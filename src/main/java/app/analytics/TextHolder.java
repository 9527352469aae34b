/*
 * Mutable holder for one string; text is null until it is assigned.
 */
package app.analytics;

public final class TextHolder {
    public String text;
}
