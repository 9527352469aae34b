/*
 * Holds two resource identifier values in one shared static array.
 */
package app.di;

public abstract class IdConstants {
    public static final int[] resourceIds = {2130969417, 2130969642};
}
