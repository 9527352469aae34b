/*
 * Renders one of several Compose layouts from a single callable object, so the same class can be
 * passed wherever a no-argument composable lambda is expected. The integer variant picks the
 * branch inside invoke, and each branch casts the untyped y and x to the types that branch needs
 * before drawing. A caller must therefore pair each variant number with arguments of matching
 * runtime types, or the cast in that branch throws ClassCastException during composition. The
 * secondary constructor fixes variant to 1 and swaps its arguments into place, taking the click
 * action first and the state second.
 */
package app.input

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics.AppTracker
import app.common.BaseDao
import app.common.ScreenState
import app.comments.SubCommentsDispatcher
import app.events.EventDetailBottomSheet
import app.events.GuestListSection
import app.launchpad.LaunchpadState
import app.timeline.PostTimelineItemViewHolder
import app.timeline.SharedPostViewHolder
import app.timeline.detail.TimelineDetailsFragment
import app.timeline.detail.TimelineSharedPostFragment
import app.helpers.AppHelpers
import app.theme.TextStyles
import app.chat.model.AttachmentItem
import app.chat.model.TimelineItem
import app.prefs.TimelineUIListItem
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.launchpad.LaunchpadActivity

/**
 * Composable content shared by several screens; [variant] selects which one is shown,
 * [y] and [x] carry the values that content needs.
 */
class ComposeLambda2(
    val variant: Int,
    val y: Any?,
    val x: Any?
) : @Composable () -> Unit {

    // Header bound to a screen state, with the given click action.
    constructor(x: () -> Unit, y: State<*>) : this(1, y, x)

    /**
     * Compose calls this as the content lambda, so each recomposition re-reads y and x and repeats
     * the casts. Generic casts such as List<String> or State<ScreenState> are unchecked at
     * runtime: only the outer type is verified, and a wrong element type fails later, where an
     * element is used.
     */
    @Composable
    override fun invoke() {
        // Variants 0 through 13 each have their own branch. Any other number falls through to the
        // final else branch.
        when (variant) {
            /* 0 */
            0 -> {
                // Variant 0 needs a String in y and a no-argument function in x. Any other type
                // for y throws here, before anything is drawn.
                val subtitle = y as String
                val onClick = x as () -> Unit

                Row(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = subtitle,
                        letterSpacing = 0.sp,
                        style = TextStyles.label.copy(fontSize = 17.sp, lineHeight = 22.sp)
                    )
                    Spacer(Modifier.width(4.dp))
                    // Only this 16dp icon carries the clickable modifier, so taps on the subtitle
                    // text do not call onClick.
                    Icon(
                        painter = painterResource(R.drawable.ic_black_cross),
                        contentDescription = "Remove",
                        modifier = Modifier.size(16.dp).clickable { onClick() }
                    )
                }
            }

            /* 1 */
            1 -> {
                // Reading State.value during composition subscribes this branch to that state. A
                // new header title in the ScreenState therefore recomposes the header with the new
                // text.
                val subtitle = (y as State<ScreenState>).value.header.title
                val onClick = x as () -> Unit

                AppTracker.renderHeader(
                    modifier = Modifier.fillMaxWidth(),
                    categoryText = subtitle,
                    secondaryText = "",
                    onClick = onClick,
                    onLongPress = {}
                )
            }

            /* 2 */
            2 -> {
                // guestItems stays null unless the attachment's isAttending value is non-null. In
                // that case the branch draws nothing.
                var guestItems: List<*>? = null
                val item = y as (AttachmentItem)
                // The isAttending value is used as the key passed to guests() on the bottom
                // sheet's view model.
                val oneEventID = item.isAttending
                if (oneEventID != null) {
                    val self = x as EventDetailBottomSheet
                    guestItems =
                        self.viewModel.value.guestList.guests(oneEventID)
                }
                // The guest section is drawn only when a list was actually obtained. If either
                // step yields null, this variant renders empty.
                if (guestItems != null) {
                    val self = x as EventDetailBottomSheet
                    GuestListSection.render(
                        list = guestItems,
                        onClickItem = { _, _ -> }
                    )
                }
            }

            /* 3 */
            3 -> {
                // Variant 3 delegates entirely: y must be a composable taking a
                // SubCommentsDispatcher, and x is passed to it as that argument.
                val block = y as @Composable (SubCommentsDispatcher) -> Unit
                return block(x as SubCommentsDispatcher)
            }

            /* 4 */
            4 -> {
                // Variant 4 draws one Tab per string and shares a single MutableIntState for the
                // selection. For example, with ["A","B","C"] and intValue 1, only "B" is selected;
                // tapping "C" writes 2, which recomposes and moves the highlight. An intValue
                // outside the list leaves every tab unselected.
                val screenTypeList = y as List<String>
                val selectedIndex = x as MutableIntState
                screenTypeList.forEachIndexed { index, screenType ->
                    val selectedColor = colorResource(R.color.action_color)
                    val unselectedColor = colorResource(R.color.n200)
                    // Each tab compares its own index with the shared state, so at most one tab
                    // matches at a time.
                    val isSelected = selectedIndex.intValue == index
                    Tab(
                        selected = isSelected,
                        onClick = { selectedIndex.intValue = index },
                        text = { Text(text = screenType) },
                        selectedContentColor = selectedColor,
                        unselectedContentColor = unselectedColor
                    )
                }
            }

            /* 5 */
            5 -> {
                // Variants 5 and 7 differ only in the holder type that x is cast to. Both pass
                // that holder's translationsRepository to the translate button.
                val timelineUIListItem = y as TimelineUIListItem
                val holder = x as PostTimelineItemViewHolder
                AppHelpers.renderTranslateButton(
                    translateAlgo = {},
                    localTranslations = holder.translationsRepository
                )
            }

            /* 6 */
            6 -> {
                // Variants 6, 8, 10 and 12 draw the same gallery from a list of URL strings. Only
                // the object supplying coilImageLoader and imageUrlFormatter changes between them.
                val timelineUIListItem = y as List<String>
                val holder = x as PostTimelineItemViewHolder
                BaseDao.renderImageGallery(
                    list = timelineUIListItem,
                    coilImageLoader = holder.coilImageLoader,
                    imageUrlFormatter = holder.imageUrlFormatter,
                    onClickImage = { _, _ -> }
                )
            }

            /* 7 */
            7 -> {
                val timelineUIListItem = y as TimelineUIListItem
                val holder = x as SharedPostViewHolder
                AppHelpers.renderTranslateButton(
                    translateAlgo = {},
                    localTranslations = holder.translationsRepository
                )
            }

            /* 8 */
            8 -> {
                val timelineUIListItem = y as List<String>
                val holder = x as SharedPostViewHolder
                BaseDao.renderImageGallery(
                    list = timelineUIListItem,
                    coilImageLoader = holder.coilImageLoader,
                    imageUrlFormatter = holder.imageUrlFormatter,
                    onClickImage = { _, _ -> }
                )
            }

            /* 9 */
            9 -> {
                val post = y as TimelineItem
                // A null data or a null pollAnswers both give an empty list, so renderCard always
                // receives a non-null list of URLs. textReferences, by contrast, may still be
                // null.
                val imageList: List<String> = post.data?.pollAnswers?.toList() ?: emptyList()
                val textReferences = post.data?.poll
                val fragment = x as TimelineDetailsFragment
                AppTracker.renderCard(
                    imageUrls = imageList,
                    textReferences = textReferences,
                    onImageClicked = { _ -> }
                )
            }

            /* 10 */
            10 -> {
                val urls = y as List<String>
                val fragment = x as TimelineDetailsFragment
                BaseDao.renderImageGallery(
                    list = urls,
                    coilImageLoader = fragment.coilImageLoader,
                    imageUrlFormatter = fragment.imageUrlFormatter,
                    onClickImage = { _, _ -> }
                )
            }

            /* 11 */
            11 -> {
                val post = y as TimelineItem
                // This is the same derivation as variant 9, but here x must be a
                // TimelineSharedPostFragment instead of a TimelineDetailsFragment.
                val imageList: List<String> = post.data?.pollAnswers?.toList() ?: emptyList()
                val textReferences = post.data?.poll
                val fragment = x as TimelineSharedPostFragment
                AppTracker.renderCard(
                    imageUrls = imageList,
                    textReferences = textReferences,
                    onImageClicked = { _ -> }
                )
            }

            /* 12 */
            12 -> {
                val urls = y as List<String>
                val fragment = x as TimelineSharedPostFragment
                BaseDao.renderImageGallery(
                    list = urls,
                    coilImageLoader = fragment.coilImageLoader,
                    imageUrlFormatter = fragment.imageUrlFormatter,
                    onClickImage = { _, _ -> }
                )
            }

            /* 13 */
            13 -> {
                // Variant 13 expects the activity in y and its state in x, which is the reverse of
                // the order used by the timeline variants.
                val host = y as LaunchpadActivity
                val guard = x as State<LaunchpadState>

                Column(
                    modifier = Modifier.fillMaxWidth().background(colorResource(R.color.white))
                ) {
                    // The read happens inside the Column's content lambda, so a title change
                    // recomposes that content.
                    val activeTab = guard.value.title

                    AppTracker.renderHeader(
                        modifier = Modifier,
                        categoryText = activeTab,
                        showAction = true,
                        onClick = {},
                        onLongPress = {}
                    )

                    // The view model is read from host.viewModel.value each time this runs. Its
                    // linksStateFlow is passed along as the list's progress source.
                    AppHelpers.renderLaunchpadList(
                        modifier = Modifier,
                        viewModel = host.viewModel.value,
                        onSearchGo = {},
                        progressFlow = host.viewModel.value.linksStateFlow,
                        onActionTriggered = { _, _ -> },
                        onGenericDialogDismissed = {}
                    )
                }
            }

            else -> {
                // In the fallback branch, a null y shows empty text. An x of true selects
                // action_color, while false or null selects n200. A non-Boolean, non-null x throws
                // at the cast.
                val item = y as String?
                Text(
                    text = item ?: "",
                    color = colorResource(if ((x as Boolean?) == true) R.color.action_color else R.color.n200),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
