package app.inject

import app.analytics.dpToPx
import app.decoration.EvenSpacingDecoration

/**
 * Makes the spacing of a documents app's root folder list.
 */
object SpacingDecorationFactory {
    fun create(): EvenSpacingDecoration = EvenSpacingDecoration(dpToPx(16))
}
