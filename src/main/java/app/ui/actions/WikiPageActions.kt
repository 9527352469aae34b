/*
 * Holds an owner, an index and an extra value, and on invoke runs one of two actions picked by
 * kind. Kind 0 records a wiki fragment's sender and starts loading articles; for a known sender it
 * also fills the community header and makes it clickable. Any other kind prepares the delete
 * confirmation for a chat message, using index as the message count.
 */
package app.ui.actions

import androidx.constraintlayout.widget.Group
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.apps.wikis.WikiArticleViewModel
import kotlinx.coroutines.launch
import app.views.bind.setOnSafeClickListener

class WikiPageActions(val owner: Any?, val index: Int, val extra: Any?, val kind: Int) :
  (Any?) -> Any? {
    override fun invoke(a: Any?): Any? {
        return when (kind) {
            0 -> {
                val self = owner as WikiArticleFragment
                val pos = index
                val appId = extra as String
                val item = a as app.chat.model.Sender?
                self.sender = item

                val model: WikiArticleViewModel = self.viewModel
                model.launch {
                    // The flag is always true here, and index is passed as the position.
                    model.loadArticles(appId, true, pos)
                }

                // With a null sender no avatar is loaded and no click listener is set.
                if (item != null) {
                    val imageLoader = self.imageLoader

                    imageLoader.loadAvatar(
                        item.profile.avatar,
                        item.name,
                        item.initials,
                        self.binding.pageCommunityHeader.avatarImage,
                        self.binding.pageCommunityHeader.nameText
                    )

                    val group: Group = self.binding.pageCommunityGroup
                    // ClickDispatcher 4 captures this fragment and the sender for clicks on the
                    // header group.
                    group.setOnSafeClickListener(app.inject.ClickDispatcher(4, self, item))
                }
                Unit
            }
            else -> {
                val self = owner as app.channel.ui.ChatMessagesFragment
                val item = extra as app.prefs.ChatMessage
                val params = a as app.session.DeleteDialogTexts

                val builder = lj.b_2(self, R.style.Coyo_Theme_MaterialComponents_Light_Dialog_Alert_Destroying)
                    .f(params.title)
                val resources = self.resources
                // index is both the plural quantity and the format argument, so a value of 3 picks
                // the plural form for three and inserts 3 into the text.
                builder.a.f = resources.getQuantityString(
                    R.plurals.messaging_delete_message_confirmation_subtitle,
                    this.index,
                    this.index
                )

                // Both button texts come from params, and only the positive listener carries the
                // message to delete.
                builder.e(params.positiveButton, app.channel.ui.DeleteMessageClickListener(self, item, 0))
                builder.d(params.negativeButton, app.channel.ui.DismissDialogClickListener(self, 0))
                val dismissListener = app.channel.ui.DeleteDialogDismissListener(self)
                // Dismiss and cancel listeners are both attached, and each captures the fragment.
                builder.a.apply {
                    m = dismissListener
                    l = app.channel.ui.DeleteDialogCancelListener(self)
                }
                builder.c()
                Unit
            }
        }
    }
}
