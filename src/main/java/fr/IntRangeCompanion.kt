/*
 * Exposes IntRange.EMPTY through a getter; the constructor argument is never stored.
 */
package fr

import kotlin.jvm.internal.DefaultConstructorMarker

public class IntRangeCompanion(marker: DefaultConstructorMarker?) {
    public val EMPTY: IntRange get() = IntRange.EMPTY

}
