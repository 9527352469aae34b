/*
 * Holds a one-element int array with a single fixed resource attribute identifier.
 */
package app.attrs;

public abstract class ResourceIds
{
    public static final int[] attrIds = {2130969732};
}
