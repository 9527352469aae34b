/*
 * Runs one of 30 small functions on a single untyped argument, chosen by the fixed kind. The
 * functions cast the argument, map models to list items, test article results, filter attachment
 * uploads, compute button widths, and build a community visibility holder. Each branch casts to
 * its own type, so a caller must pass the value that branch expects, or the cast throws
 * ClassCastException.
 */
package app.di

import android.content.Context
import androidx.lifecycle.t0_2
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.AttachmentFileUpload
import app.chat.model.ChannelUnreadCount
import app.chat.model.Contact
import app.chat.model.ContactListItem
import app.chat.model.FileUpload
import app.communities_tab.CommunityItem
import app.communities_tab.VisibilityState
import app.data.ArticleResult
import app.data.ArticleResultError
import app.documents.FileItem
import app.views.bind.ViewScaling
import com.quaranix.messenger.android.feature.channel.ExpandableImageButtonLayout
import com.quaranix.messenger.android.feature.channel.ExpandableImageButtonLayout2
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import mx.u0_2
import qx.c_2
import xo.p_2

/**
 * Function objects shared by several screens; [kind] selects which one runs.
 */
class BookmarkClickListener(val kind: Int) : (Any?) -> Any? {

    /**
     * Any kind outside 0 to 28 falls to the else branch, which casts the argument to Contact.
     */
    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> {
            c_2.a.m(o as Throwable?)
            Unit
        }
        // Returns true for a null argument too, since null is not an ArticleResultError.
        1 -> (o as ArticleResult<*>?) !is ArticleResultError
        2 -> (o as ArticleResult<*>?) !is ArticleResultError
        3 -> (o as ArticleResult<*>?) !is ArticleResultError
        4 -> {
            // Returns Unit, but a non-null argument of another type still makes the cast throw.
            o as FileDetails?
            Unit
        }
        5 -> FileItem(o as FileDetails)
        6 -> {
            o as String
            Unit
        }
        7 -> {
            o as String
            Unit
        }
        8 -> {
            // Returns null when the article is null.
            val wikiArticle = o as WikiArticle?
            wikiArticle?.id
        }
        9 -> {
            // The ArticleResult itself must be non-null; only null data yields 0.
            val wikiArticle = (o as ArticleResult<*>).data as WikiArticle?
            wikiArticle?.commentCount ?: 0
        }
        10 -> {
            c_2.a.m(o as Throwable?)
            Unit
        }
        11 -> (o as ChannelUnreadCount).unreadCount.toInt()
        12 -> {
            // Every element must be an AttachmentFileUpload. Kept elements go into a new list in
            // their original order, and the input list is left unchanged.
            val attachments = o as List<*>
            val list = ArrayList<Any?>()
            for (element in attachments) {
                val upload = (element as AttachmentFileUpload).fileUpload
                val mimeType = upload.mimeType
                val fileName = upload.fileName
                // Audio uploads whose file name matches the upload pattern are left out
                val isAudio = mimeType != null && mimeType.startsWith("audio/") &&
                    fileName != null && FileUpload.namePattern.matches(fileName)
                // An audio upload with a null name or a non-matching name is kept.
                if (!isAudio) {
                    list.add(element)
                }
            }
            list
        }
        13 -> (o as Contact).id
        14 -> {
            o as Throwable?
            Unit
        }
        15 -> {
            o as ExpandableImageButtonLayout
            // Ignores the layout's contents and returns the width of one 36 dp button plus 4 dp.
            val size = ViewScaling.dp(36)
            ViewScaling.dp(4) + size
        }
        16 -> {
            val items = (o as ExpandableImageButtonLayout).items
            val buttonsWidth = ViewScaling.dp(36) * items.size
            // Gives n buttons with n-1 gaps of 8 dp between them. For example, 3 items give 3*36 +
            // 2*8 = 124 dp.
            ViewScaling.dp(8) * (items.size - 1) + buttonsWidth
        }
        17 -> (o as ExpandableImageButtonLayout2).leftSpacing
        18 -> (o as ExpandableImageButtonLayout2).rightSpacing
        19 -> {
            c_2.a.m(o as Throwable?)
            Unit
        }
        20 -> {
            o as Context?
            Unit
        }
        21 -> {
            c_2.a.m(o as Throwable?)
            Unit
        }
        22 -> {
            o as ChannelResponse?
            Unit
        }
        23 -> {
            val response = o as u0_2<*>
            // Returns p_2.c(Unit) or p_2.b wrapping a RuntimeException. When response.c is null,
            // the exception message is null.
            if (response.a.N()) {
                p_2.c(Unit)
            } else {
                p_2.b(RuntimeException(response.c?.l0()))
            }
        }
        24 -> {
            (o as RecyclerView).k0(0)
            Unit
        }
        25 -> CommunityItem(o as Community)
        26 -> CommunityItem(o as Community)
        27 -> CommunityItem(o as Community)
        28 -> {
            // A null community gives null instead of a holder.
            val community = o as Community?
            if (community != null) {
                val visibilityState = t0_2<VisibilityState>()
                // Case-sensitive exact match, so "protected" does not count.
                val isProtected = community.visibility == "PROTECTED"
                // The second flag is true only for non-public communities, and the first comes
                // from PROTECTED independently. For example, a non-public PROTECTED community gets
                // VisibilityState(true, true).
                if (community.isPublic()) {
                    visibilityState.j(VisibilityState(isProtected, false))
                } else {
                    visibilityState.j(VisibilityState(isProtected, true))
                }
                visibilityState
            } else {
                null
            }
        }
        else -> ContactListItem(o as Contact)
    }
}
