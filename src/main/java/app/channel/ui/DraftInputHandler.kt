/*
 * Handles a changed input string in one of two ways chosen by caseIndex. Index 0 records user
 * interaction and pushes the text to inputSubject, and any other index saves it as the channel's
 * draft through the view model.
 */
package app.channel.ui

import com.quaranix.messenger.android.feature.channel.ChannelViewModel

import kotlinx.coroutines.launch

/**
 * Forwards typed channel input and saves it as the channel's draft.
 */
class DraftInputHandler(
    val owner: ChannelInputBinder,
    val caseIndex: Int
) : (Any?) -> Any? {

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    override fun invoke(arg: Any?) {
        val owner = owner
        // The cast throws for a null or non-String argument.
        val it = arg as String
        when (caseIndex) {
            0 -> {
                owner.activity.onUserInteraction()
                owner.inputSubject.onNext(it)
            }
            else -> {
                val model: ChannelViewModel = owner.viewModel
                val draft = it.toString()
                val channelId = owner.channelId
                model.launch(block = SaveDraftTask(model, draft, channelId, null))
            }
        }
    }


}
