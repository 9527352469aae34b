/*
 * Reacts to channel message-list updates in one of two ways chosen by caseIndex, reading all its
 * state from the ChannelMessagesLoader owner. Index 0 looks up the current user's membership in
 * the owner's channel and runs it through loader callbacks on owner.scheduler, while any other
 * index schedules a delayed action on the message list.
 */
package app.channel.ui

import androidx.lifecycle.Observer

import functions.ChannelMemberFunction
import messageview.runAfterDelay
import messageview.scrollDelay
import repository.RepositoryFunction
import rxfunctions.RxFunctionAdapter
import unnamed.BoundAction

import x8.t4_2

/**
 * Observes message list updates of a channel.
 */
class ChannelMessagesObserver(
    val owner: ChannelMessagesLoader,
    val caseIndex: Int
) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        val owner = owner
        when (caseIndex) {
            0 -> {
                // The non-null cast throws if a null or another type reaches index 0.
                it as t4_2
                val repository = owner.repository
                val me = owner.sharedPrefsStorage.getUserId()
                val channelId = owner.channelId
                repository.memberDao.getMember(channelId, me)
                    .n()
                    .g(RepositoryFunction(27, ChannelMemberFunction(9, repository, channelId, me)), Int.MAX_VALUE)
                    .g(RxFunctionAdapter(2, LoaderCallback(owner, 0)), Int.MAX_VALUE)
                    .n()
                    .j(owner.scheduler)
                    .a(
                        hp.i_2(
                            RxFunctionAdapter(2, LoaderCallback(owner, 1)),
                            RxFunctionAdapter(3, CallbackFunction(owner.errorReporter, 2))
                        )
                    )
            }
            else -> {
                val t4 = it as t4_2?
                if (t4 != null && t4.M.a() > 0 && owner.scrollMode == ScrollMode.SCROLL_TO_LAST_MESSAGE) {
                    val fragment = owner.fragment
                    // This is a quarter of the list's scroll delay with integer division, so 300
                    // gives 75 and 3 gives 0.
                    val delay = fragment.binding.messageListView.scrollDelay() / 4
                    fragment.binding.messageListView.runAfterDelay(delay, BoundAction(6, t4, owner))
                }
            }
        }
    }


}
