/*
 * Builds an IntProgression by passing start, end and step straight to its constructor.
 */
package fr

import kotlin.jvm.internal.DefaultConstructorMarker

public class IntProgressionCompanion(marker: DefaultConstructorMarker?) {
    public fun fromClosedRange(rangeStart: Int, rangeEnd: Int, step: Int): IntProgression = IntProgression(rangeStart, rangeEnd, step)
}
