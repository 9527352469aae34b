/*
 * Renders one lazy-list item by index for one of three item kinds, with the kind fixed by
 * whichever public constructor built the object. The constructors store differently typed
 * providers and callbacks in the same untyped fields, and renderItem casts them back according to
 * kind. Content rows and launchpad entries are handed to helper functions. Hero teaser slides are
 * laid out here: card size follows the slide count and position, the image URL comes from the
 * handler function, the image loads through the ImageLoader from onAction, and a styled headline
 * and subline caption is drawn over a gradient.
 */
package app.attachments.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics.UrlResolver
import unnamed.CommonUtils
import app.dashboard.jobs.ContentUiModel
import app.helpers.AppHelpers
import app.launchpad.LaunchpadEntry
import coil.ImageLoader
import coil.compose.AsyncImage
import com.quaranix.messenger.android.feature.launchpad.LaunchpadViewModel
import com.quaranix.messenger.android.io.model.receive.HeroTeaserSlide

/**
 * The real type of slides, callback and handler depends on kind, so these fields only make sense
 * through the casts in renderItem for that same kind.
 */
class LaunchpadListItem private constructor(
    private val kind: Int,
    private val items: List<*>,
    private val slides: Any,
    private val callback: Function<*>,
    private val handler: Any,
    private val onAction: () -> Any?
) {
    /**
     * Hero teaser form (kind 1): slides is the full slide list, used only for its size; handler
     * turns a relative path into the image URL; onAction supplies the ImageLoader.
     */
    constructor(
        items: List<*>,
        slides: List<*>,
        callback: (HeroTeaserSlide) -> Unit,
        handler: (String) -> String,
        onAction: () -> ImageLoader
    ) : this(1, items, slides, callback, handler, onAction)

    /**
     * Content row form (kind 0): the parameter order differs from the field order, so here slides
     * carries the UrlResolver provider rather than a list.
     */
    constructor(
        items: List<*>,
        onAction: () -> ImageLoader,
        slides: () -> UrlResolver,
        callback: Function2<*, *, *>,
        handler: Function2<*, *, *>
    ) : this(0, items, slides, callback, handler, onAction)

    /**
     * Launchpad entry form (kind 2): the view model arrives as handler and the no-argument
     * function as slides, and both are passed on unchanged.
     */
    constructor(
        items: List<*>,
        onAction: () -> Any?,
        callback: Function2<*, *, *>,
        slides: Function0<*>,
        handler: LaunchpadViewModel
    ) : this(2, items, slides, callback, handler, onAction)

    // kind 0 renders content rows, kind 1 hero teaser slides, any other kind launchpad entries
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        // A ClassCastException is thrown if the elements of items or the stored functions don't
        // match the kind, and index must lie within items.
        when (kind) {
            0 -> {
                val item = items[index] as ContentUiModel
                val imageLoader = onAction() as ImageLoader
                // Both providers are invoked each time this item composes, not once per object.
                val action = (slides as () -> UrlResolver)()
                CommonUtils.adapterFor(
                    index,
                    item,
                    imageLoader,
                    action,
                    callback as Function2<*, *, *>,
                    handler as Function2<*, *, *>
                )
            }
            1 -> {
                val slide = items[index] as HeroTeaserSlide
                val slideList = slides as List<*>
                val cardBase = Modifier.height(230.dp)
                // One slide fills the parent's width; with several, the first card is 319 dp wide
                // and the others 184 dp, so index 2 of three slides gives 184 dp.
                val cardModifier = if (slideList.size == 1) {
                    // fillParentMaxWidth is only available on LazyItemScope, which is why the
                    // scope is entered here.
                    with(scope) { cardBase.fillParentMaxWidth() }
                } else {
                    cardBase.width(if (index == 0) 319.dp else 184.dp)
                }
                // The image repeats the card's height and width rules so that it covers exactly
                // the card area.
                val imageBase = Modifier.clip(RoundedCornerShape(8.dp)).height(230.dp)
                val imageModifier = if (slideList.size == 1) {
                    with(scope) { imageBase.fillParentMaxWidth() }
                } else {
                    imageBase.width(if (index == 0) 319.dp else 184.dp)
                }
                val onSlideClick = callback as (HeroTeaserSlide) -> Unit
                // Keyed on slide and callback, the remembered lambda stays the same instance
                // across recompositions until either of them changes.
                val onClick = remember(slide, onSlideClick) { { onSlideClick(slide) } }
                // For imageId 42 and contentType image/jpeg, the handler receives
                // /web/hero-teaser-image/42?contentType=image/jpeg and returns the URL that is
                // loaded.
                val url = (handler as (String) -> String)(
                    "/web/hero-teaser-image/${slide.imageId}?contentType=${slide.imageContentType}"
                )
                // Padding comes before clip and clickable, so the 8 dp inset lies outside the
                // rounded shape and the click area.
                Box(
                    modifier = cardModifier
                        .padding(8.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .clickable(onClick = onClick)
                ) {
                    AsyncImage(
                        model = url,
                        contentDescription = slide.alt,
                        imageLoader = onAction() as ImageLoader,
                        modifier = imageModifier,
                        contentScale = ContentScale.Crop
                    )
                    // darkening gradient so the caption stays readable
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .background(Brush.verticalGradient(listOf(Color(0x101D30), Color(0xB3000000))))
                    )
                    // Later children of a Box are drawn on top, so the caption sits over both the
                    // image and the gradient at the bottom-start corner.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                            .align(Alignment.BottomStart)
                    ) {
                        // A null headline or subline is simply left out; if both are null the Text
                        // shows an empty string.
                        val builder = AnnotatedString.Builder()
                        val headline = slide.headline
                        if (headline != null) {
                            val titleStyle = MaterialTheme.typography.titleLarge
                            builder.withStyle(
                                SpanStyle(
                                    fontSize = 17.sp,
                                    fontWeight = titleStyle.fontWeight,
                                    fontStyle = titleStyle.fontStyle,
                                    fontFamily = titleStyle.fontFamily
                                )
                            ) {
                                append(headline)
                                // The newline puts the subline on its own line, and it is still
                                // appended when no subline follows.
                                append("\n")
                            }
                        }
                        val subline = slide.subline
                        if (subline != null) {
                            val subtitleStyle = MaterialTheme.typography.titleMedium
                            // The subline uses 15 sp with titleMedium's weight, style and family;
                            // the negative baseline shift lowers it by half relative to the
                            // baseline.
                            builder.withStyle(
                                SpanStyle(
                                    fontSize = 15.sp,
                                    fontWeight = subtitleStyle.fontWeight,
                                    fontStyle = subtitleStyle.fontStyle,
                                    fontFamily = subtitleStyle.fontFamily,
                                    baselineShift = BaselineShift(-0.5f)
                                )
                            ) {
                                append(subline)
                            }
                        }
                        // Both spans share one Text, so the limit of six lines with an ellipsis
                        // applies to their combined length.
                        Text(
                            text = builder.toAnnotatedString(),
                            modifier = Modifier.fillMaxWidth(),
                            color = Color.White,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 6
                        )
                    }
                }
            }
            else -> {
                // Unlike kind 0, the index is not passed on here, only the entry and the stored
                // functions.
                val item = items[index] as LaunchpadEntry
                AppHelpers.launchpadEntryItem(
                    item,
                    onAction,
                    callback as Function2<*, *, *>,
                    slides as Function0<*>,
                    handler as LaunchpadViewModel
                )
            }
        }
    }
}
