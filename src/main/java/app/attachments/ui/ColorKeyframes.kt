/*
 * Configures a Compose keyframes animation that cycles a colour from startColor to endColor and
 * back over 1500 ms.
 */
package app.attachments.ui

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.ui.graphics.Color

internal class ColorKeyframes(val startColor: Color, val endColor: Color) :
    Function1<KeyframesSpec.KeyframesSpecConfig<Color>, Unit> {
    override fun invoke(
        config: KeyframesSpec.KeyframesSpecConfig<Color>,
    ) {
        config.durationMillis = 1500

        val rainbowEasing = FastOutSlowInEasing
        config.apply {
            // The outward leg lasts 500 ms and the return leg 1000 ms, each eased with
            // FastOutSlowIn.
            startColor.at(0).with(rainbowEasing)
            endColor.at(500).with(rainbowEasing)
            startColor.at(1500).with(rainbowEasing)
        }
    }
}
