/*
 * Holds one shared ShapeSet built from DpFactory values 4, 6 and 8.
 */
package app.theme;

import app.material.ShapeSet;

import app.shape.DpFactory;

public abstract class ThemeShapes
{
    public static final ShapeSet cornerShape = new ShapeSet(DpFactory.dp(4), DpFactory.dp(6), DpFactory.dp(8));
}
