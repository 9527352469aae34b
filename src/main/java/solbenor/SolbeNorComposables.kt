/*
 * Renders a post as one vertical column: formatted message body, a link attachment row, the author
 * name with an optional translate link, then teaser media. Item kinds are read from each
 * SolbeNor's type field b. Image items become ImageSource entries for a collage; their URL gets a
 * crop query built from size field e and focal field d. The first video item with a thumbnail URL
 * is shown as a single image. Clicks are passed out through the callbacks and the
 * OnListChangeListener.
 */
package solbenor

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.analytics.UrlResolver
import image.OnListChangeListener
import app.image.CoilImageLoader
import app.image.ImageCollage
import app.repository.AttachmentRowComposable
import app.settings.ui.ImageInit
import app.theme.TextStyles
import app.ui.FormattedText
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.ImageSource
import com.quaranix.messenger.android.io.persistence.data.SolbeNor
import kotlin.math.min
import kotlin.math.roundToInt

@Composable
fun RenderSolbeNor(
    authorName: String?,
    getPostTranslation: String?,
    showTranslatePostText: Boolean?,
    messageBody: String?,
    body: String?,
    solbeNorList: List<SolbeNor>?,
    linkMessageClickedHandler: () -> Unit,
    coilImageLoader: () -> CoilImageLoader,
    openPostDetails: () -> Unit,
    onTranslateClicked: () -> Unit,
    context: Context,
    imageUrlFormatter: UrlResolver,
    onClickPhotoGallery: OnListChangeListener
) {

    Column {
        // message body
        FormattedText(
            text = messageBody ?: "",
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(12.dp))


        // The row gets an empty item list, so it shows only the body text as its title.
        AttachmentRowComposable(
            title = body ?: "",
            items = emptyList(),
            modifier = Modifier.fillMaxWidth(),
            onClick = { linkMessageClickedHandler() }
        )

        Spacer(modifier = Modifier.height(12.dp))

        // author name and translate link
        Row(
            Modifier.fillMaxWidth().fillMaxHeight(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Only the author name opens the post details; the rest of the row is not clickable.
            Text(
                text = authorName ?: "",
                modifier = Modifier.clickable { openPostDetails() },
                color = colorResource(id = R.color.action_color),
                style = TextStyles.body
            )

            // The weighted spacer pushes the translate link to the far end of the row.
            Spacer(modifier = Modifier.weight(1f))

            // translation link
            if (showTranslatePostText == true) {
                // The whole row, icon and text alike, triggers translation.
                Row(Modifier.clickable { onTranslateClicked() }) {
                    // Translate icon that is placed ot the left of translate link
                    Image(painter = painterResource(id = R.drawable.translate), contentDescription = null)
                    Text(
                        text = getPostTranslation ?: "",
                        color = colorResource(id = R.color.text_color_black_hint),
                        style = TextStyles.body
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(12.dp))
        // teaser media
        if (solbeNorList?.any { it.b == SolbeNor.SolbeNorType.IMAGE } == true) {
            // Only the IMAGE items in the list are mapped here, once at least one image is
            // present.
            val solbeNorAsImages = solbeNorList.filter { it.b == SolbeNor.SolbeNorType.IMAGE }.map { solbeNor ->
                val w = solbeNor.e?.a?.toInt() ?: 0
                // Unlike w, which falls back to 0, h stays null when the item has no size.
                val h = solbeNor.e?.b?.toInt()
                // Items without a URL still produce an entry, with an empty url.
                val url: String = (solbeNor.a?.let { imageUrl ->
                    val focalPoint = solbeNor.d
                    if (solbeNor.e != null && focalPoint != null) {
                        // Maps the focal value into a fraction, so -1 gives 0, 0 gives 0.5 and 1
                        // gives 1.
                        val percentageBottomCrop = (focalPoint.b + 1) / 2.0
                        val defaultCropHeight =
                            (percentageBottomCrop * solbeNor.e.b.toDouble()).toInt()
                        // yC is the crop centre measured down from the top. For width 800, height
                        // 600 and focal 0: 600 − 300 gives 300.
                        var yC = (solbeNor.e.b - defaultCropHeight).roundToInt()

                        // Bounds the centre to between width/4 and height − width/4. For 800 by
                        // 600 that is 200 to 400, so 300 stays.
                        val minImageHeight = (solbeNor.e.a.toFloat() / 4).roundToInt()
                        yC = StrictMath.max(yC, minImageHeight)

                        val maxImageHeight =
                            (solbeNor.e.b - minImageHeight).roundToInt()

                        // The upper bound is applied last. When width/2 exceeds height, for
                        // example 2000 by 400 (min 500, max −100), yC ends at −100.
                        yC = min(yC, maxImageHeight)
                        // Requests a 2:1 extract of the full width, centred horizontally at
                        // width/2 and vertically at yC.
                        val imageQuery =
                            "?tr=ar-2-1,w-" + solbeNor.e.a + ",cm-extract,xc-" + solbeNor.e.a / 2.0 + ",yc-" + yC

                        imageUrl + imageQuery
                    } else {
                        imageUrl
                    }
                }) ?: ""

                // Every image entry is labelled image/jpeg, whatever the source format.
                ImageSource(
                    w = w,
                    h = h,
                    mimeType = "image/jpeg",
                    url = url
                )
            }
            // The loader is fetched only when at least one image item is present.
            val imageLoader = coilImageLoader()
            ImageCollage(
                images = solbeNorAsImages,
                imageLoader = imageLoader,
                imageUrlFormatter = imageUrlFormatter,
                onClickPhotoGallery = { images, index -> onClickPhotoGallery.onListChanged(images, index) },
            )
        }

        //thumbnail image for video
        if (solbeNorList?.any { it.b == SolbeNor.SolbeNorType.VIDEO } == true) {

            // Only the first VIDEO item is used, and only its c.a URL; when that URL is null,
            // nothing is drawn.
            val url = solbeNorList.find { it.b == SolbeNor.SolbeNorType.VIDEO }?.c?.a
            if (url != null) {

                // The loader factory is passed on uninvoked, unlike the image branch, which calls
                // it here.
                ImageInit(
                    coilImageLoader,
                    model = url,
                    modifier = Modifier.fillMaxWidth().size(200.dp),
                )
            }
        }
    }
}
