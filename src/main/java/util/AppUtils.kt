package util

import android.app.Activity
import android.graphics.Rect
import android.view.ViewGroup

/**
 * Screen helpers of the comment sheets. (The first commit's fuller app.util.AppUtils holds the same
 * keyboard check but is not compiled: it names classes that exist nowhere.)
 */
object AppUtils {

    /** Whether the soft keyboard covers part of [activity]'s window (more than 15 % of its height). */
    fun isKeyboardVisible(activity: Activity): Boolean {
        val contentView = activity.findViewById<ViewGroup>(android.R.id.content) ?: return false
        val child = contentView.getChildAt(0) ?: return false
        val frame = Rect()
        child.getWindowVisibleDisplayFrame(frame)
        val parentSize = child.rootView.height
        return parentSize - frame.height() > parentSize * 0.15
    }

    /** Loads article [articleId]'s widgets (a wiki article's unless [parentType] says another; of app [appId], sender [senderId]) from the server into the store. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun fetchWidgetsByType(repository: app.repository.WidgetRepository, appId: String, senderId: String, articleId: String, parentType: String = com.quaranix.messenger.android.io.model.receive.TargetTypeEnum.WIKI_ARTICLE.value) =
        repository.refresh(parentType, articleId, null)
}
