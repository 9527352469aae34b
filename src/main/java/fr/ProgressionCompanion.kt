/*
 * Declares no members; its constructor takes a marker argument it never stores.
 */
package fr

import kotlin.jvm.internal.DefaultConstructorMarker

public class ProgressionCompanion(marker: DefaultConstructorMarker?) {
}
