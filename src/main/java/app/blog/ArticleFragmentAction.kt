/*
 * Handles the blog article screen's callbacks by actionId and casts the untyped value to the type
 * that action expects. Some actions start coroutines on the view model: the index continuation,
 * the social-state loads and the article flow reload. Others update the podcast player labels, the
 * comments list, or the social components of the CommentsFragment at R.id.commentsFragment. If
 * action 4's call throws, it re-enters with id 11, which takes the else branch with the same
 * message.
 */
package app.blog

import app.analytics.showDialog
import app.base2.openUrl
import app.entities.ArticleEntity
import app.entities.TranslationEntity
import app.globalsearch.LiveDataObserver
import app.session.DialogButton
import contentapp.ui.ErrorDialogAction
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import contacts.selection.MemberItem
import kotlin.jvm.internal.u_2
import kotlinx.coroutines.launch

class ArticleFragmentAction(
    private val fragment: BlogArticleDetailsFragment,
    private val actionId: Int
) : Function1<Any?, Unit> {
    /**
     * p0 must match the type the chosen branch casts to, or the cast throws. Every id outside 0 to
     * 10 takes the else branch, which needs a non-null String.
     */
    override fun invoke(p0: Any?) {
        when (actionId) {
            0 -> {
                val id = p0 as Int
                val viewModel = fragment.viewModel
                viewModel.launch {
                    ArticleIndexContinuation(viewModel, id)()
                }
            }

            1 -> {
                val items = p0 as List<MemberItem>
                fragment.commentsAdapter.value.submitList(items)
            }

            2 -> {
                val message = p0 as String?
                if (message == null) return
                val activity = fragment.W() ?: return
                // Only the third of the four buttons gets a label (shared_ok); the other three
                // pass 0.
                val dialogData = showDialog(
                    DialogButton(emptyArray(), 0),
                    DialogButton(emptyArray(), 0),
                    DialogButton(emptyArray(), R.string.shared_ok),
                    DialogButton(emptyArray(), 0),
                    fragment.viewModel.dialogEvents
                )
                // The dialog text comes from p0, through the ErrorDialogAction built with the
                // message.
                dialogData.observe(
                    fragment.f0(),
                    LiveDataObserver(15, ErrorDialogAction(activity, message, 3))
                )
            }

            3 -> {
                // The labels are stored on the fragment, and the three text views below are then
                // filled from that stored field.
                fragment.podcastTranslations = p0 as PodcastLabels
                fragment.binding.podcastPlayer.podcastTitle.text = fragment.podcastTranslations.title
                fragment.binding.podcastPlayer.podcastCaption.text = fragment.podcastTranslations.caption
                fragment.binding.podcastPlayer.podcastSubtitle.text = fragment.podcastTranslations.subtitle
            }

            4 -> {
                val message = p0 as String?
                // Null and blank messages are ignored.
                if (message == null || message.isBlank()) return
                try {
                    fragment.S0().n(message)
                } catch (exception: Exception) {
                    // A thrown exception re-enters this class with id 11, so the same message goes
                    // through the else branch to u_2.L.
                    ArticleFragmentAction(fragment, 11).invoke(message)
                }
            }

            5 -> {
                // Only true starts the loads; false does nothing.
                if (p0 as Boolean) {
                    val articleEntity = fragment.articleData?.article
                    if (articleEntity == null) return
                    val viewModel = fragment.viewModel
                    val targetType = TargetTypeEnum.BLOG_ARTICLE
                    val targetId = articleEntity.id
                    val senderId = fragment.getSession().userId
                    // The previous socialStateJob is cancelled before a new one is stored, so a
                    // repeated true does not leave the earlier social-state load running alongside
                    // the new one.
                    viewModel.socialStateJob?.cancel()
                    viewModel.socialStateJob = viewModel.launch {
                        LoadSocialStateLambda(viewModel, targetType, senderId, targetId)()
                    }
                    val articleViewModel = fragment.viewModel
                    val articleId = articleEntity.id
                    // A missing sender id is sent as an empty string. This second load is not kept
                    // in a job, so nothing here cancels it.
                    val articleSenderId = articleEntity.senderId ?: ""
                    articleViewModel.launch {
                        LoadArticleSenderStateLambda(articleViewModel, targetType, articleSenderId, articleId)()
                    }
                }
            }

            6 -> {
                val reactionUpdate = p0 as LikeCountResponse?
                if (reactionUpdate == null) return
                // Any result other than a CommentsFragment, null included, makes this cast throw.
                val commentsFragment =
                    fragment.X().D(R.id.commentsFragment) as CommentsFragment
                commentsFragment.getBinding12().socialComponents.setLikeCount(reactionUpdate.count)
                val articleEntity = fragment.articleData?.article
                if (articleEntity != null) {
                    // updateSocialBar runs only while article data is loaded. The like count and
                    // reactions are set on the comments fragment either way.
                    fragment.updateSocialBar(articleEntity)
                }
                commentsFragment.getBinding12().socialComponents.updateReactions(
                    reactionUpdate.senderReaction,
                    commentsFragment.getSharedPrefsStorage().getSocialReactions(),
                    reactionUpdate.likedBySender
                )
                fragment.updateSocialCounts(reactionUpdate)
            }

            7 -> {
                val isSubscribed = p0 as Boolean?
                val commentsFragment =
                    fragment.X().D(R.id.commentsFragment) as CommentsFragment
                // A null state throws here through !!, whereas other actions return early on null.
                commentsFragment.getBinding12().socialComponents.setSubscribedState(isSubscribed!!)
            }

            8 -> {
                val count = p0 as Int?
                val commentsFragment =
                    fragment.X().D(R.id.commentsFragment) as CommentsFragment
                commentsFragment.getBinding12().socialComponents.setCommentCount(count!!)
                val articleEntity = fragment.articleData?.article
                if (articleEntity != null) {
                    fragment.updateSocialBar(articleEntity)
                }
                // Only the comment count is passed, by name, so the other parameters of
                // updateSocialCounts take their defaults.
                fragment.updateSocialCounts(commentCount = count)
            }

            9 -> {
                val profilePath = p0 as String?
                if (profilePath == null) return
                fragment.T0().openUrl("https://${fragment.getSession().domain}$profilePath")
            }

            10 -> {
                // The reload starts only when both halves of the pair are non-null, and it always
                // passes refresh as false.
                val pair = p0 as Pair<TranslationEntity?, ArticleEntity?>
                val translationEntity = pair.first ?: return
                val newsEntryEntity = pair.second ?: return
                val viewModel = fragment.viewModel
                viewModel.launch {
                    LoadArticleFlowLambda(viewModel, false)()
                }
            }

            else -> {
                val key = p0 as String
                u_2.L(fragment, key)
            }
        }
    }
}
