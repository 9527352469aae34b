/*
 * Draws one composable row: a drawable tinted with the action colour, a label, and a small white
 * outlined button that shows the subtitle and calls onClick when pressed. The caller supplies the
 * composer and the change flags, and the whole body is skipped when nothing changed.
 */
package app.attachments.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quaranix.beats.engage.android.R

internal class LabelledButtonContent(
    val index: Int, val label: String, val onClick: NoArgLambda, val subtitle: String,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Low two bits equal to 2 mean the caller reports no change. Only then, and only while the
        // composer is skipping, is the row left as it is, with skipToGroupEnd jumping past it.
        if ((changed and 3) != 2 || !composer.skipping) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Weights 1.5, 8 and 2 split the row width, so of 11.5 parts the icon gets about
                // 13%, the label about 70% and the button about 17%. index goes straight to
                // painterResource, so it must be a drawable resource id, not a list position.
                Image(
                    painter = painterResource(id = index),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(colorResource(R.color.action_color)),
                    modifier = Modifier
                        .weight(1.5f)
                        .size(22.dp),
                )
                Text(
                    text = label,
                    modifier = Modifier.weight(8f),
                    style = labelStyle.copy(
                        color = colorResource(R.color.black),
                        fontSize = 15.sp,
                        lineHeight = 20.sp,
                        fontWeight = FontWeight.Medium,
                    ),
                )
                // Both elevation values are 0 dp, so the button stays flat, and its border is the
                // action colour at 20% opacity.
                Button(
                    content = {
                        Text(
                            subtitle,
                            color = Color(0xC6070707),
                            modifier = Modifier.padding(vertical = 8.dp),
                            fontSize = 11.sp
                        )
                    },
                    onClick = onClick,
                    modifier = Modifier
                        .weight(2f)
                        .padding(end = 8.dp),
                    contentPadding = PaddingValues(4.dp),
                    elevation = ButtonDefaults.elevation(0.dp, 0.dp),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(colorResource(R.color.white)),
                    border = BorderStroke(1.dp, colorResource(R.color.action_color).copy(alpha = 0.2f)),
                    enabled = true,
                )
            }
        } else composer.skipToGroupEnd()
    }
}
