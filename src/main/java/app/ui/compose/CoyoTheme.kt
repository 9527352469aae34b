package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.quaranix.beats.engage.android.R

/** The app's colours as the Compose screens read them. */
data class CoyoColors(
    val backgroundPrimary: Color,
    val typographyPrimary: Color,
    val linkPrimary: Color,
)

internal val LocalCoyoColors = staticCompositionLocalOf {
    CoyoColors(Color.White, Color.Black, Color.Blue)
}

/** Access to the current theme's values inside [CoyoComposeTheme]. */
object CoyoTheme {
    val colors: CoyoColors
        @Composable
        @ReadOnlyComposable
        get() = LocalCoyoColors.current
}

/** The app's theme for Compose content: the colours of the app's resources. */
@Composable
fun CoyoComposeTheme(content: @Composable () -> Unit) {
    val colors = CoyoColors(
        backgroundPrimary = colorResource(R.color.white),
        typographyPrimary = colorResource(R.color.n600),
        linkPrimary = colorResource(R.color.action_color),
    )
    CompositionLocalProvider(LocalCoyoColors provides colors, content = content)
}
