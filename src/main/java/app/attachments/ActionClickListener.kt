/*
 * Routes clicks from list rows, widgets and headers through one View.OnClickListener. onClick
 * picks a branch by kind, casts target and payload to the types that branch expects, and then
 * either acts inline or calls a helper below. Kinds 11 and 12 show a timeline more-options sheet.
 * Kind 5 and the fallback run an action and then dismiss a Snackbar. The remaining branches pass a
 * URL, file, image, document or link preview to a navigator, listener or handler, and no state is
 * kept beyond the three constructor values.
 */
package app.attachments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import app.context.ContextUtils
import app.format.FormatUtils
import app.membership.TextListener
import app.logging.Logger
import app.moreoptions.TimelineItemMoreOption
import app.preview.LinkPreviewHandler
import app.timeline.TimelineMoreOptionsSheet
import app.widget.holders.ImageViewHolder
import app.widget.holders.MediaWidgetViewHolder
import app.widget.holders.VideoWidgetViewHolder
import app.teaser.TeaserSlideViewHolder
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.io.model.receive.VideoPreviewResponse
import com.quaranix.messenger.android.io.model.receive.WidgetMediaFileResponse
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.quaranix.messenger.android.io.persistence.data.TeaserSlide
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings.ImageWidgetSettings
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings.VideoWidgetSettings
import com.quaranix.messenger.android.views.AttachmentDocs
import com.quaranix.messenger.android.views.AttachmentWithPreview
import com.quaranix.messenger.android.views.StoryHeaderView
import com.quaranix.messenger.android.views.TimelineHeaderView
import com.google.android.material.snackbar.Snackbar

/**
 * Nothing is checked at construction, so a kind paired with a wrongly typed target or payload
 * fails with ClassCastException only on click. For example, kind 0 needs a FileViewHolder target
 * and a FileDetails payload.
 */
class ActionClickListener(val kind: Int, val target: Any, val payload: Any) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Any kind outside 0 to 12 reaches the else branch, which expects a Snackbar target and a
        // View.OnClickListener payload.
        when (kind) {
            0 -> {
                (target as FileViewHolder).navigator.openFileDetails(file = (payload as FileDetails).toFileData())
            }
            // Kinds 1 and 4 take the data object as target and the view holder as payload, the
            // reverse of kinds 0, 2 and 3.
            1 -> teaserSlide(target as TeaserSlide, payload as TeaserSlideViewHolder)
            2 -> imageWidgetSettings(target as ImageViewHolder, payload as ImageWidgetSettings)
            // Opens the photo detail at index 0 with every media file converted. The List cast is
            // unchecked, so a wrong element type fails only inside map.
            3 -> {
                (target as MediaWidgetViewHolder).navigator.openPhotoDetail(
                    0,
                    files = (payload as List<WidgetMediaFileResponse>).map {
                        MediaWidgetViewHolder.toPhotoItem(it)
                    })

            }
            4 -> video(
                target as VideoWidgetSettings,
                payload as VideoWidgetViewHolder
            )
            // Runs the action before dismissing the snackbar, so the action still runs even if the
            // dismissal fails.
            5 -> {
                val action = target as () -> Any?
                val snackbar = payload as Snackbar
                action.invoke()
                snackbar.dismiss()
            }
            6 -> listenerAndView(target as AttachmentDocs, payload as Attachment)
            7 -> listenerAndAttachment(
                target as Attachment,
                payload as AttachmentWithPreview
            )
            // Kinds 8 and 10 reach different preview overloads, chosen by payload type. Both only
            // pass response.url to onText and ignore the view.
            8 -> {
                preview(
                    target as TextListener,
                    v, payload as LinkPreviewResponse
                )
            }
            9 -> linkPreview(target as LinkPreviewHandler, payload as LinkPreviewResponse)
            10 -> preview(
                target as TextListener,
                v, payload as VideoPreviewResponse
            )
            11 -> click_0(target as Context, payload as StoryHeaderView)
            12 -> timeline(target as Context, payload as TimelineHeaderView)
            else -> {
                // The wrapped listener runs first, then the snackbar is dismissed.
                val snackbar = target as Snackbar
                (payload as View.OnClickListener).onClick(v)
                snackbar.dismiss()
            }
        }
    }

    fun preview(
        listener: TextListener,
        view: View?,
        response: VideoPreviewResponse
    ) {
        listener.onText(response.url)
    }

    /**
     * Does nothing when no activity is found from context or when view.item is null. The report
     * option needs all three of these: the CREATE_REPORTS permission, an item not marked own, and
     * a type other than STORY_POST.
     */
    fun click_0(context: Context, view: StoryHeaderView) {
        val activity = ContextUtils.findActivity(context)
        if (activity != null && view.item != null) {
            val sheet = TimelineMoreOptionsSheet()
            val manager = activity.supportFragmentManager
            val i = (view.item
                ?: throw UninitializedPropertyAccessException("lateinit property item has not been initialized")).id
            val viewModel = TimelineItemMoreOption(i)
            val showReport =
                view.featureManager.sharedPrefs.getPermissions().contains("CREATE_REPORTS")
            // A null isOwn makes not() return null, which is not equal to true, so unknown
            // ownership hides the report option just as an own item does.
            val b = view.item?.isOwn?.not() == true
            val d = view.item?.type != TimelineItemType.STORY_POST
            // A null callback throws here, after the sheet is built but before it is shown.
            val c = view.callback
                ?: throw UninitializedPropertyAccessException("lateinit property callback has not been initialized")
            sheet.showSheet(manager, viewModel, showReportOption = showReport && b && d, callback = c)
        }
    }

    fun linkPreview(handler: LinkPreviewHandler, response: LinkPreviewResponse) {
        handler.onLinkPreviewClick(response)
    }

    fun preview(
        r: TextListener,
        v: View?, response: LinkPreviewResponse
    ) {
        r.onText(response.url)
    }

    /**
     * Builds the same sheet as click_0, adding a delete option and a host flag. Delete shows only
     * when the item's permissions allow it and the type is not WIKI, BLOG or STORY_POST; for
     * example, a BLOG with delete permission gives delete true but isDeletable false, so no delete
     * option appears.
     */
    fun timeline(activity: Context, context: TimelineHeaderView) {
        val fm = ContextUtils.findActivity(activity)
        if (fm != null) {
            if (context.item != null) {
                val delete = context.item?.permissions?.delete == true
                val isDeletable = (context.item?.type != TimelineItemType.WIKI)
                        && (context.item?.type != TimelineItemType.BLOG)
                        && (context.item?.type != TimelineItemType.STORY_POST)
                val sheet = TimelineMoreOptionsSheet()
                val manager = fm.supportFragmentManager
                val i = context.item
                    ?: throw UninitializedPropertyAccessException("lateinit property item has not been initialized")
                val viewModel = TimelineItemMoreOption(i.id)
                val showReport =
                    context.featureManager.sharedPrefs.getPermissions().contains("CREATE_REPORTS")
                val b = context.item?.isOwn?.not() == true
                val d = context.item?.type != TimelineItemType.STORY_POST
                val u = context.featureManager.sharedPrefs.getHost()
                // True only when the stored host equals this fixed string exactly; it goes to
                // showSheet as the fifth argument.
                val isReviewTenant = u == "mobilereview.tenant.example"
                val c = context.callback
                    ?: throw UninitializedPropertyAccessException("lateinit property callback has not been initialized")
                sheet.showSheet(
                    manager, viewModel, delete && isDeletable, showReport && b && d,
                    isReviewTenant, c
                )
            }
        }
    }

    fun listenerAndAttachment(
        target: Attachment,
        payload: AttachmentWithPreview
    ) {
        // Does nothing when the attachment has no preview URL; otherwise the image opens with the
        // attachment's title.
        target.previewUrl?.let { uri ->
            payload.mOpenImageHandler.openImage(uri, target.title)
        }
    }

    fun listenerAndView(
        r: AttachmentDocs,
        response: Attachment
    ) {
        AttachmentDocs.openDocument(r, response)
    }

    /**
     * Does nothing without a URL. The URL is normalized before being parsed into an ACTION_VIEW
     * intent. Any exception from startIntent is logged and swallowed, so a failed start does not
     * propagate out of onClick.
     */
    fun video(target: VideoWidgetSettings, payload: VideoWidgetViewHolder) {
        target.url?.let { uri ->
            with(payload.navigator) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(FormatUtils.normalizeUrl(uri)))
                try {
                    startIntent(intent)
                } catch (ex: Exception) {
                    Logger.log("Could not be opened")
                }
            }
        }
    }

    fun imageWidgetSettings(target: ImageViewHolder, payload: ImageWidgetSettings) {
        payload.link?.let { target.urlNavigator.openUrl(it) }
    }

    fun teaserSlide(target: TeaserSlide, payload: TeaserSlideViewHolder) {
        with(payload) {
            // The slide URL is resolved against the host stored in the holder's shared preferences
            // before it is opened; a null URL does nothing.
            target.url?.let {
                payload.urlNavigator.openUrl(
                    FormatUtils.resolveUrl(
                        it,
                        payload.sharedPrefsStorage.getHost()
                    )
                )
            }
        }
    }
}
