/*
 * Renders several unrelated Compose contents from one Function2<Composer, Int, Unit> object. The
 * branch is chosen by kind, and the three untyped arguments are cast to whatever that branch
 * needs. Kind 0 and every kind outside 0 to 3 draw an image collage. Kind 1 builds the dashboard
 * layout node with an optional title and one widget per enabled DashboardWidget. Kind 2 draws a
 * timeline item's content, and kind 3 hands off to TimelineDetailsFragment.renderFeedContent. Each
 * branch first offers to skip, then keeps its click callbacks in composer slots so they are
 * rebuilt only when the captured fragment, adapter or holder instance changes, and finally calls
 * the shared render function.
 */
package channel.attachments

import app.repository.q2_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import app.chat.model.TimelineItem
import app.dashboard.jobs.DashboardFragment
import app.dashboard.jobs.DashboardItemClickAction
import app.dashboard.jobs.FragmentAction
import app.timeline.detail.TimelineDetailsFragment
import app.timeline.detail.TimelineViewItem
import articles.renderArticlesWidget
import collage.renderImageCollage
import com.quaranix.messenger.android.io.persistence.data.ImageSource
import common.CommonActions
import content.renderMyCommunitiesWidget
import content.renderTimelineItemContent
import app.persistence.dao.k3_2
import events.renderUpcomingEventsWidget
import gallery.GalleryActions
import header.renderDashboardTitle
import holders.ChannelViewHolderPlaceholder
import launchpad.renderLaunchpadWidget
import m3.k_2
import p1.y_2
import pages.renderMyPagesWidget
import preview.PreviewActions
import timeoff.renderTimeOffWidget
import unnamed.ComposeOutlines
import widgets.DashboardWidget

/**
 * Stores a composable body's inputs as Any, so the caller must pair each kind with the argument
 * types its branch casts to. Otherwise the cast throws ClassCastException when the content is
 * composed, not when this object is built. For example, kind 3 needs a TimelineDetailsFragment, a
 * TimelineItem and a TimelineViewItem in that order, and kind 0 needs an ImageSource, an
 * ImageAttachmentViewHolder and an AttachmentsAdapter.
 */
class DashboardContentLambda(
    val kind: Int,
    val firstArg: Any,
    val secondArg: Any,
    val thirdArg: Any,
) : Function2<Composer, Int, Unit> {

    /**
     * This is the entry point used when the object is passed as composable content. It forwards
     * the composer and the changed bitmask untouched, so all behaviour lives in renderContent.
     */
    override fun invoke(p1: Composer, p2: Int) {
        renderContent(p1, p2)
    }

    /**
     * The unchecked casts target generic types such as State<List<DashboardWidget>> and the
     * callback function types. The runtime checks only the raw class, so a wrong element type
     * would fail later where the value is used, not at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    fun renderContent(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // The same skip test opens every branch. When the low two bits of changed equal 2
                // and the composer reports it may skip, the group's previous output is kept and
                // the method returns before any cast, remember or render call runs. For changed =
                // 6, 6 and 3 is 2, so it skips if allowed; for changed = 1 or 3 the branch always
                // recomposes.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // The collage takes a list, so the single ImageSource is wrapped in a one-element
                // list.
                val list = listOf(firstArg as ImageSource)
                val placeholder = secondArg as ImageAttachmentViewHolder
                val adapter = thirdArg as AttachmentsAdapter
                // The URL formatter comes from the adapter while the image loader comes from the
                // holder, so both objects must be set up before this content composes.
                val urlFormatter = adapter.imageUrlFormatter
                // Replace groups bracket the remembered callbacks throughout this method. Each
                // start must be matched by an end on every path, because an unbalanced group
                // misaligns the slot table for everything composed after it.
                composer.startReplaceGroup(895310426)
                // changedInstance compares the adapter with the instance stored in the current
                // slot by reference. On the first composition rememberedValue returns
                // Composer.Empty, so the GalleryActions callback is built once and then reused
                // until a different adapter instance arrives.
                val adapterChanged = composer.changedInstance(adapter)
                var onImageClick = composer.rememberedValue()
                if (adapterChanged || onImageClick === Composer.Empty) {
                    onImageClick = GalleryActions(adapter, 1)
                    composer.updateRememberedValue(onImageClick)
                }
                composer.endReplaceGroup()
                renderImageCollage(
                    list,
                    placeholder.coilImageLoader,
                    urlFormatter,
                    onImageClick as (Any?, Any?) -> Unit,
                    composer,
                    0,
                )
            }
            1 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // The modifier is built on every composition and goes through materializeModifier
                // below before it is applied to the node.
                val modifier = Modifier.fillMaxSize()
                val fragment = firstArg as DashboardFragment
                val widgets = secondArg as State<List<DashboardWidget>>
                // thirdArg is read only inside the launchpad case; the title and the other widgets
                // don't depend on it.
                val launchpadExpanded = thirdArg as State<Boolean>

                // Column(Modifier.fillMaxSize()) layout node
                val measurePolicy = y_2.a(Arrangement.Top, Alignment.Start, composer, 0)
                // The key hash and the composition locals are captured before startReusableNode,
                // then handed to the node-setting calls that follow.
                val compositeKeyHash = composer.currentCompositeKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materialized = composer.materializeModifier(modifier)
                val factory = k_2.b
                if (composer.applier !is Applier<*>) {
                    q2_2.e0()
                }
                // On first composition (inserting) a new node is created from the factory; on
                // recomposition the existing node at this position is reused and only updated. The
                // matching endNode comes after the whole widget loop, so the title and all widgets
                // become children of this one node.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                k3_2.r(composer, measurePolicy, k_2.g)
                k3_2.r(composer, localMap, k_2.f)
                val setCompositeKeyHash = k_2.j
                // The hash is written when the node is new or when the value in the slot no longer
                // equals the current key hash, so an unchanged position skips the write.
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    ComposeOutlines.updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                k3_2.r(composer, materialized, k_2.d)

                composer.startReplaceGroup(-1176022242)
                // The title is drawn for every home screen type except exactly "TIMELINE". The
                // comparison is case-sensitive, so "timeline" would still show the title. The
                // group around it is opened either way, so the widget section always follows the
                // same group.
                if (fragment.preferences.homeScreenType() != "TIMELINE") {
                    renderDashboardTitle(
                        0,
                        composer,
                        q2_2.s(fragment.viewModel.homeTranslations, composer, 0).value.title,
                    )
                }
                composer.endReplaceGroup()

                // Each enabled widget is rendered according to its type key
                composer.startReplaceGroup(-1176007982)
                // With an empty list only this outer group is recorded. The check and the loop
                // each read widgets.value, so the State is read twice per composition.
                if (!widgets.value.isEmpty()) {
                    for (widget in widgets.value) {
                        // Every widget, enabled or not, gets its own replace group, and disabled
                        // widgets leave it empty. Switching one widget on or off therefore changes
                        // only the contents of its own group.
                        composer.startReplaceGroup(-1176004691)
                        if (widget.enabled) {
                            // Widgets are matched by exact type string, and list order decides
                            // screen order. Two enabled widgets with the same type are both
                            // rendered, each in its own group.
                            when (widget.type) {
                                "time-off" -> {
                                    // Time-off takes its data straight from the view model and
                                    // needs no callbacks, so it remembers nothing.
                                    composer.startReplaceGroup(-906116943)
                                    renderTimeOffWidget(
                                        fragment.viewModel.homeTranslations,
                                        widget,
                                        fragment.viewModel.timeOffState,
                                        composer,
                                        0,
                                    )
                                    composer.endReplaceGroup()
                                }
                                "upcoming-events" -> {
                                    composer.startReplaceGroup(-907091955)
                                    val homeTranslations = fragment.viewModel.homeTranslations
                                    val upcomingEvents = fragment.viewModel.upcomingEvents
                                    val upcomingEventsStatus = fragment.viewModel.upcomingEventsStatus
                                    // Callbacks are remembered in a fixed sequence, and the
                                    // composer matches remembered values by call position. Each
                                    // rememberedValue call here must therefore run on every
                                    // composition of this case and never conditionally; adding or
                                    // reordering one shifts every later slot.
                                    composer.startReplaceGroup(-167795248)
                                    var fragmentChanged = composer.changedInstance(fragment)
                                    var onShowAll = composer.rememberedValue()
                                    if (fragmentChanged || onShowAll === Composer.Empty) {
                                        // Across the widget cases, rememberDashboardAction
                                        // receives every index from 0 to 21 exactly once: here 12
                                        // for show-all, and 13, 15 and 16 follow for retry, more
                                        // and hide.
                                        onShowAll = ComposeOutlines.rememberDashboardAction(fragment, 12, composer)
                                    }
                                    // The result of nextRememberGroup serves as the change flag
                                    // for the next slot in place of a fresh changedInstance call.
                                    // Each call gets its own key.
                                    fragmentChanged = ComposeOutlines.nextRememberGroup(composer, false, -167787614, fragment)
                                    var onItemClick = composer.rememberedValue()
                                    if (fragmentChanged || onItemClick === Composer.Empty) {
                                        // Item clicks use DashboardItemClickAction with index 5
                                        // here. Across the cases the indices 0 to 6 are each used
                                        // once, one per widget type that has item clicks.
                                        onItemClick = DashboardItemClickAction(fragment, 5)
                                        composer.updateRememberedValue(onItemClick)
                                    }
                                    fragmentChanged = ComposeOutlines.nextRememberGroup(composer, false, -167797142, fragment)
                                    var onRetry = composer.rememberedValue()
                                    if (fragmentChanged || onRetry === Composer.Empty) {
                                        onRetry = ComposeOutlines.rememberDashboardAction(fragment, 13, composer)
                                    }
                                    fragmentChanged = ComposeOutlines.nextRememberGroup(composer, false, -167793184, fragment)
                                    var onMore = composer.rememberedValue()
                                    if (fragmentChanged || onMore === Composer.Empty) {
                                        onMore = ComposeOutlines.rememberDashboardAction(fragment, 15, composer)
                                    }
                                    fragmentChanged = ComposeOutlines.nextRememberGroup(composer, false, -167790428, fragment)
                                    var onHide = composer.rememberedValue()
                                    if (fragmentChanged || onHide === Composer.Empty) {
                                        onHide = ComposeOutlines.rememberDashboardAction(fragment, 16, composer)
                                    }
                                    composer.endReplaceGroup()
                                    // The remembered values are cast to their function types only
                                    // at this call, so a slot holding a value of another shape
                                    // would fail here.
                                    renderUpcomingEventsWidget(
                                        homeTranslations,
                                        widget,
                                        upcomingEvents,
                                        upcomingEventsStatus,
                                        onShowAll as () -> Unit,
                                        onItemClick as (Any?, Any?) -> Unit,
                                        onRetry as () -> Unit,
                                        onMore as () -> Unit,
                                        onHide as () -> Unit,
                                        composer,
                                        0,
                                        0,
                                    )
                                    // The callback group was closed before the render call, so
                                    // this end closes the type group opened at the start of the
                                    // case.
                                    composer.endReplaceGroup()
                                }
                                "my-pages" -> {
                                    composer.startReplaceGroup(-910265022)
                                    val myPages = fragment.viewModel.myPages
                                    // My-pages remembers six callbacks, the last a FragmentAction
                                    // with index 1. The only other FragmentAction in this file is
                                    // my-communities' FragmentAction with index 2.
                                    composer.startReplaceGroup(-167906134)
                                    var fragmentChanged = composer.changedInstance(fragment)
                                    var onShowAll = composer.rememberedValue()
                                    if (fragmentChanged || onShowAll === Composer.Empty) {
                                        onShowAll = ComposeOutlines.rememberDashboardAction(fragment, 2, composer)
                                    }
                                    fragmentChanged = ComposeOutlines.nextRememberGroup(composer, false, -167904240, fragment)
                                    var onRetry = composer.rememberedValue()
                                    if (fragmentChanged || onRetry === Composer.Empty) {
                                        onRetry = ComposeOutlines.rememberDashboardAction(fragment, 3, composer)
                                    }
                                    fragmentChanged = ComposeOutlines.nextRememberGroup(composer, false, -167902074, fragment)
                                    var onItemClick = composer.rememberedValue()
                                    if (fragmentChanged || onItemClick === Composer.Empty) {
                                        onItemClick = DashboardItemClickAction(fragment, 0)
                                        composer.updateRememberedValue(onItemClick)
                                    }
                                    fragmentChanged = ComposeOutlines.nextRememberGroup(composer, false, -167893380, fragment)
                                    var onMore = composer.rememberedValue()
                                    if (fragmentChanged || onMore === Composer.Empty) {
                                        onMore = ComposeOutlines.rememberDashboardAction(fragment, 4, composer)
                                    }
                                    fragmentChanged = ComposeOutlines.nextRememberGroup(composer, false, -167890752, fragment)
                                    var onHide = composer.rememberedValue()
                                    if (fragmentChanged || onHide === Composer.Empty) {
                                        onHide = ComposeOutlines.rememberDashboardAction(fragment, 5, composer)
                                    }
                                    fragmentChanged = ComposeOutlines.nextRememberGroup(composer, false, -167888071, fragment)
                                    var onItemAction = composer.rememberedValue()
                                    if (fragmentChanged || onItemAction === Composer.Empty) {
                                        onItemAction = FragmentAction(fragment, 1)
                                        composer.updateRememberedValue(onItemAction)
                                    }
                                    composer.endReplaceGroup()
                                    // The argument order differs from the events and articles
                                    // widgets: the widget comes first and the translations near
                                    // the end, so code copied between cases must be reordered.
                                    renderMyPagesWidget(
                                        widget,
                                        myPages,
                                        onShowAll as () -> Unit,
                                        onRetry as () -> Unit,
                                        onItemClick as (Any?, Any?) -> Unit,
                                        onMore as () -> Unit,
                                        onHide as () -> Unit,
                                        onItemAction as (Any?) -> Unit,
                                        fragment.viewModel.homeTranslations,
                                        composer,
                                        0,
                                    )
                                    composer.endReplaceGroup()
                                }
                                "launchpad" -> {
                                    composer.startReplaceGroup(-912395993)
                                    val viewModel = fragment.viewModel
                                    // launchpadExpanded.value is read during composition and
                                    // passed as a plain Boolean. The launchpad therefore sees a
                                    // new value only when this content recomposes.
                                    val expanded = launchpadExpanded.value
                                    composer.startReplaceGroup(-167972224)
                                    var fragmentChanged = composer.changedInstance(fragment)
                                    var onShowAll = composer.rememberedValue()
                                    if (fragmentChanged || onShowAll === Composer.Empty) {
                                        onShowAll = ComposeOutlines.rememberDashboardAction(fragment, 0, composer)
                                    }
                                    fragmentChanged = ComposeOutlines.nextRememberGroup(composer, false, -167969100, fragment)
                                    var onItemClick = composer.rememberedValue()
                                    if (fragmentChanged || onItemClick === Composer.Empty) {
                                        onItemClick = DashboardItemClickAction(fragment, 2)
                                        composer.updateRememberedValue(onItemClick)
                                    }
                                    fragmentChanged = ComposeOutlines.nextRememberGroup(composer, false, -167976086, fragment)
                                    var onRetry = composer.rememberedValue()
                                    if (fragmentChanged || onRetry === Composer.Empty) {
                                        onRetry = ComposeOutlines.rememberDashboardAction(fragment, 14, composer)
                                    }
                                    fragmentChanged = ComposeOutlines.nextRememberGroup(composer, false, -167974288, fragment)
                                    var onHide = composer.rememberedValue()
                                    if (fragmentChanged || onHide === Composer.Empty) {
                                        onHide = ComposeOutlines.rememberDashboardAction(fragment, 17, composer)
                                    }
                                    composer.endReplaceGroup()
                                    // Unlike the other widgets, the launchpad gets the whole view
                                    // model rather than selected fields.
                                    renderLaunchpadWidget(
                                        onShowAll as () -> Unit,
                                        onItemClick as (Any?, Any?) -> Unit,
                                        onRetry as () -> Unit,
                                        onHide as () -> Unit,
                                        viewModel,
                                        expanded,
                                        composer,
                                        0,
                                    )
                                    composer.endReplaceGroup()
                                }
                                "trending-articles" -> {
                                    // Trending-articles and recent-content pass null for the
                                    // article-action parameter and 32 as the last argument. News
                                    // supplies a remembered action with the flags 196608 and 0.
                                    // All of these are forwarded unchanged to
                                    // renderArticlesWidget.
                                    composer.startReplaceGroup(-908633709)
                                    val trendingArticles = fragment.viewModel.trendingArticles
                                    val homeTranslations = fragment.viewModel.homeTranslations
                                    composer.startReplaceGroup(-167852726)
                                    var fragmentChanged = composer.changedInstance(fragment)
                                    var onShowAll = composer.rememberedValue()
                                    if (fragmentChanged || onShowAll === Composer.Empty) {
                                        onShowAll = ComposeOutlines.rememberDashboardAction(fragment, 8, composer)
                                    }
                                    fragmentChanged = ComposeOutlines.nextRememberGroup(composer, false, -167850832, fragment)
                                    var onRetry = composer.rememberedValue()
                                    if (fragmentChanged || onRetry === Composer.Empty) {
                                        onRetry = ComposeOutlines.rememberDashboardAction(fragment, 9, composer)
                                    }
                                    fragmentChanged = ComposeOutlines.nextRememberGroup(composer, false, -167848551, fragment)
                                    var onItemClick = composer.rememberedValue()
                                    if (fragmentChanged || onItemClick === Composer.Empty) {
                                        onItemClick = DashboardItemClickAction(fragment, 3)
                                        composer.updateRememberedValue(onItemClick)
                                    }
                                    composer.endReplaceGroup()
                                    renderArticlesWidget(
                                        homeTranslations,
                                        widget,
                                        trendingArticles,
                                        onShowAll as () -> Unit,
                                        onRetry as () -> Unit,
                                        null,
                                        onItemClick as (Any?, Any?) -> Unit,
                                        composer,
                                        0,
                                        32,
                                    )
                                    composer.endReplaceGroup()
                                }
                                "news" -> {
                                    composer.startReplaceGroup(-907899784)
                                    val homeTranslations = fragment.viewModel.homeTranslations
                                    val news = fragment.viewModel.news
                                    composer.startReplaceGroup(-167825782)
                                    var fragmentChanged = composer.changedInstance(fragment)
                                    var onShowAll = composer.rememberedValue()
                                    if (fragmentChanged || onShowAll === Composer.Empty) {
                                        onShowAll = ComposeOutlines.rememberDashboardAction(fragment, 10, composer)
                                    }
                                    fragmentChanged = ComposeOutlines.nextRememberGroup(composer, false, -167823888, fragment)
                                    var onRetry = composer.rememberedValue()
                                    if (fragmentChanged || onRetry === Composer.Empty) {
                                        onRetry = ComposeOutlines.rememberDashboardAction(fragment, 11, composer)
                                    }
                                    fragmentChanged = ComposeOutlines.nextRememberGroup(composer, false, -167821675, fragment)
                                    var onItemClick = composer.rememberedValue()
                                    if (fragmentChanged || onItemClick === Composer.Empty) {
                                        onItemClick = DashboardItemClickAction(fragment, 4)
                                        composer.updateRememberedValue(onItemClick)
                                    }
                                    composer.endReplaceGroup()
                                    composer.startReplaceGroup(-167812154)
                                    // CommonActions(3) is remembered with no input check. It is
                                    // created on first composition and kept for as long as this
                                    // group stays in the composition, even when the fragment
                                    // instance changes.
                                    var onArticleAction = composer.rememberedValue()
                                    if (onArticleAction === Composer.Empty) {
                                        onArticleAction = CommonActions(3)
                                        composer.updateRememberedValue(onArticleAction)
                                    }
                                    composer.endReplaceGroup()
                                    // Passing 196608 as the changed flags marks the
                                    // article-action parameter as stable, which lets the renderer
                                    // skip when only unchanged lambdas are passed.
                                    renderArticlesWidget(
                                        homeTranslations,
                                        widget,
                                        news,
                                        onShowAll as () -> Unit,
                                        onRetry as () -> Unit,
                                        onArticleAction as (Any?, Any?) -> Unit,
                                        onItemClick as (Any?, Any?) -> Unit,
                                        composer,
                                        196608,
                                        0,
                                    )
                                    composer.endReplaceGroup()
                                }
                                "recent-content" -> {
                                    // This case follows the trending-articles case with a
                                    // different data source, action indices 6 and 7, and
                                    // item-click index 1.
                                    composer.startReplaceGroup(-909323924)
                                    val homeTranslations = fragment.viewModel.homeTranslations
                                    val recentContent = fragment.viewModel.recentContent
                                    composer.startReplaceGroup(-167871606)
                                    var fragmentChanged = composer.changedInstance(fragment)
                                    var onShowAll = composer.rememberedValue()
                                    if (fragmentChanged || onShowAll === Composer.Empty) {
                                        onShowAll = ComposeOutlines.rememberDashboardAction(fragment, 6, composer)
                                    }
                                    fragmentChanged = ComposeOutlines.nextRememberGroup(composer, false, -167869712, fragment)
                                    var onRetry = composer.rememberedValue()
                                    if (fragmentChanged || onRetry === Composer.Empty) {
                                        onRetry = ComposeOutlines.rememberDashboardAction(fragment, 7, composer)
                                    }
                                    fragmentChanged = ComposeOutlines.nextRememberGroup(composer, false, -167868106, fragment)
                                    var onItemClick = composer.rememberedValue()
                                    if (fragmentChanged || onItemClick === Composer.Empty) {
                                        onItemClick = DashboardItemClickAction(fragment, 1)
                                        composer.updateRememberedValue(onItemClick)
                                    }
                                    composer.endReplaceGroup()
                                    renderArticlesWidget(
                                        homeTranslations,
                                        widget,
                                        recentContent,
                                        onShowAll as () -> Unit,
                                        onRetry as () -> Unit,
                                        null,
                                        onItemClick as (Any?, Any?) -> Unit,
                                        composer,
                                        0,
                                        32,
                                    )
                                    composer.endReplaceGroup()
                                }
                                "my-communities" -> {
                                    composer.startReplaceGroup(-911473650)
                                    val myCommunities = fragment.viewModel.myCommunities
                                    val myCommunitiesStatus = fragment.viewModel.myCommunitiesStatus
                                    val homeTranslations = fragment.viewModel.homeTranslations
                                    // My-communities remembers the most callbacks, seven, ending
                                    // with the explore action.
                                    composer.startReplaceGroup(-167942070)
                                    var fragmentChanged = composer.changedInstance(fragment)
                                    var onShowAll = composer.rememberedValue()
                                    if (fragmentChanged || onShowAll === Composer.Empty) {
                                        onShowAll = ComposeOutlines.rememberDashboardAction(fragment, 18, composer)
                                    }
                                    fragmentChanged = ComposeOutlines.nextRememberGroup(composer, false, -167940176, fragment)
                                    var onRetry = composer.rememberedValue()
                                    if (fragmentChanged || onRetry === Composer.Empty) {
                                        onRetry = ComposeOutlines.rememberDashboardAction(fragment, 19, composer)
                                    }
                                    fragmentChanged = ComposeOutlines.nextRememberGroup(composer, false, -167937814, fragment)
                                    var onItemClick = composer.rememberedValue()
                                    if (fragmentChanged || onItemClick === Composer.Empty) {
                                        onItemClick = DashboardItemClickAction(fragment, 6)
                                        composer.updateRememberedValue(onItemClick)
                                    }
                                    fragmentChanged = ComposeOutlines.nextRememberGroup(composer, false, -167927998, fragment)
                                    var onMore = composer.rememberedValue()
                                    if (fragmentChanged || onMore === Composer.Empty) {
                                        onMore = ComposeOutlines.rememberDashboardAction(fragment, 20, composer)
                                    }
                                    fragmentChanged = ComposeOutlines.nextRememberGroup(composer, false, -167921420, fragment)
                                    var onHide = composer.rememberedValue()
                                    if (fragmentChanged || onHide === Composer.Empty) {
                                        onHide = ComposeOutlines.rememberDashboardAction(fragment, 21, composer)
                                    }
                                    fragmentChanged = ComposeOutlines.nextRememberGroup(composer, false, -167918255, fragment)
                                    var onItemAction = composer.rememberedValue()
                                    if (fragmentChanged || onItemAction === Composer.Empty) {
                                        onItemAction = FragmentAction(fragment, 2)
                                        composer.updateRememberedValue(onItemAction)
                                    }
                                    fragmentChanged = ComposeOutlines.nextRememberGroup(composer, false, -167925097, fragment)
                                    val rememberedExplore = composer.rememberedValue()
                                    // The explore callback uses the same reuse rule written the
                                    // other way round. The stored value is kept only when the flag
                                    // is false and the slot isn't Composer.Empty; otherwise a new
                                    // action is built with index 1.
                                    val onExplore = if (!fragmentChanged && rememberedExplore !== Composer.Empty) {
                                        rememberedExplore
                                    } else {
                                        ComposeOutlines.rememberDashboardAction(fragment, 1, composer)
                                    }
                                    composer.endReplaceGroup()
                                    renderMyCommunitiesWidget(
                                        widget,
                                        myCommunities,
                                        myCommunitiesStatus,
                                        onShowAll as () -> Unit,
                                        onRetry as () -> Unit,
                                        onItemClick as (Any?, Any?) -> Unit,
                                        onMore as () -> Unit,
                                        onHide as () -> Unit,
                                        onItemAction as (Any?) -> Unit,
                                        onExplore as () -> Unit,
                                        homeTranslations,
                                        composer,
                                        0,
                                        0,
                                    )
                                    composer.endReplaceGroup()
                                }
                                else -> {
                                    // An unrecognised type, such as "weather", draws nothing but
                                    // still opens and closes a group, so it is bracketed like the
                                    // known types.
                                    composer.startReplaceGroup(-905831929)
                                    composer.endReplaceGroup()
                                }
                            }
                        }
                        // This end closes the per-widget group for enabled and disabled widgets
                        // alike, pairing with the start at the top of each iteration.
                        composer.endReplaceGroup()
                    }
                }
                // This end closes the widget-section group opened before the empty check. It must
                // run even when the list is empty.
                composer.endReplaceGroup()
                // endNode closes the node opened by startReusableNode. It has to run after every
                // child group has ended.
                composer.endNode()
            }
            2 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val timelineItem = firstArg as TimelineItem
                val timelineData = timelineItem.timelineData
                // Safe calls make praiseId and timelineId null when timelineData is null, and
                // senders null when the item has no sender list. An empty sender list maps to an
                // empty list.
                val praiseId = timelineData?.praise?.id
                val timelineId = timelineData?.id
                val senders = timelineItem.senders?.map { it.toSender() }
                val fragment = secondArg as TimelineDetailsFragment
                val coilImageLoader = fragment.coilImageLoader
                val imageUrlFormatter = fragment.imageUrlFormatter
                val viewModel = fragment.viewModel
                val translationsRepository = fragment.translationsRepository
                // The fragment is passed twice, in the fourth and seventh positions, together with
                // the fixed flag false. thirdArg must be a List, or the cast throws here.
                renderTimelineItemContent(
                    praiseId,
                    timelineId,
                    senders,
                    fragment,
                    coilImageLoader,
                    imageUrlFormatter,
                    fragment,
                    viewModel,
                    false,
                    translationsRepository,
                    thirdArg as List<*>,
                    composer,
                    100663296,
                    0,
                    0,
                )
            }
            // Kind 3 leaves all rendering to the fragment's own renderFeedContent. It passes the
            // item and the TimelineViewItem's items list.
            3 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                (firstArg as TimelineDetailsFragment).renderFeedContent(
                    secondArg as TimelineItem,
                    (thirdArg as TimelineViewItem).items,
                    composer,
                    0,
                )
            }
            else -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // This branch is reached for every kind other than 0 to 3, including negative
                // values. The image list is used as given rather than wrapped, and both the loader
                // and the formatter come from the placeholder holder.
                val images = firstArg as List<*>
                val ph = secondArg as ChannelViewHolderPlaceholder
                val coilImageLoader = ph.coilImageLoader
                val urlFormatter = ph.urlFormatter
                composer.startReplaceGroup(1417514499)
                val holderChanged = composer.changedInstance(ph)
                val attachments = thirdArg as List<*>
                // The non-short-circuit or makes both changedInstance calls run every time. Each
                // call reads its own slot, so skipping the second read when the holder changed
                // would misalign the slots after it.
                val inputsChanged = holderChanged or composer.changedInstance(attachments)
                var onImageClick = composer.rememberedValue()
                if (inputsChanged || onImageClick === Composer.Empty) {
                    // The callback captures both the holder and the attachments list, which is why
                    // a new instance of either one rebuilds it.
                    onImageClick = PreviewActions(8, ph, attachments)
                    composer.updateRememberedValue(onImageClick)
                }
                composer.endReplaceGroup()
                renderImageCollage(
                    images,
                    coilImageLoader,
                    urlFormatter,
                    onImageClick as (Any?, Any?) -> Unit,
                    composer,
                    0,
                )
            }
        }
    }
}
