package components

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import com.quaranix.beats.engage.android.R

/** A text drawn as a link (in the action colour) that calls [onClick] when tapped. */
@Composable
fun LinkText(modifier: Modifier = Modifier, text: String, style: TextStyle, onClick: () -> Unit) {
    Text(
        text = text,
        modifier = modifier.clickable(onClick = onClick),
        color = colorResource(id = R.color.action_color),
        textAlign = TextAlign.Center,
        style = style,
    )
}
