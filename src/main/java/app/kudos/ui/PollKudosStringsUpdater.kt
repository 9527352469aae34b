/*
 * Builds a fresh CreatePollOrKudosUiModel from string resources and writes it into the view
 * model's form state, replacing the previous model rather than merging into it. The visibility
 * message embeds the lowercased word for page or community, picked from the view model's feed
 * type.
 */
package app.kudos.ui

import app.blog.FeedType
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel
import kotlinx.coroutines.flow.update

// Fills the form state with the localized poll and kudos texts.
internal class PollKudosStringsUpdater(
    private val viewModel: CreatePollOrKudosViewModel
) {
    fun update() {
        // The update lambda ignores the current value, so the whole model is swapped in one atomic
        // update of the state flow.
        viewModel.formState.update {
            CreatePollOrKudosUiModel(
                titlePoll = viewModel.getString(R.string.timeline_poll_creation_title),
                pollTextHint = viewModel.getString(R.string.timeline_poll_creation_message_placeholder),
                titleKudos = viewModel.getString(R.string.kudos_title),
                post = viewModel.getString(R.string.timeline_post_button),
                messageOnlyMemberCanSeeKudos = viewModel.getString(
                    R.string.kudos_message_only_member_can_see_kudos,
                    when (viewModel.feedType) {
                        // Only PAGE_TIMELINE gets the page word; every other feed type gets the
                        // community word. Kotlin's lowercase() uses the root locale, so the casing
                        // does not follow the device language.
                        FeedType.PAGE_TIMELINE -> viewModel.getString(R.string.shared_page).lowercase()
                        else -> viewModel.getString(R.string.shared_community).lowercase()
                    }
                ),
                messageAllUserCanSeeKudos =
                    viewModel.getString(R.string.kudos_message_all_user_can_see_kudos),

                //kudos
                titleSendKudosTo = viewModel.getString(R.string.kudos_title_send_kudos_to),
                kudosMessageHint = viewModel.getString(R.string.kudos_kudos_message_hint),
                titleWriteMessage = viewModel.getString(R.string.kudos_title_write_message),
                titleSelectKudosType = viewModel.getString(R.string.kudos_title_select_kudos_type),
                textAddColleagues = viewModel.getString(R.string.kudos_text_add_colleagues),
                kudosTypeCelebrate = viewModel.getString(R.string.kudos_type_celebrate),
                kudosTypeAppreciate = viewModel.getString(R.string.kudos_type_appreciate),
                kudosTypeRecognize = viewModel.getString(R.string.kudos_type_recognize)
            )
        }
    }
}
