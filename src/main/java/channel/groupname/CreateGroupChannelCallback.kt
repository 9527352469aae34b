/*
 * Feeds the outcomes of creating a group channel back into the view model; kind is fixed at
 * construction, so each instance serves one outcome. Finish passes Idle to uiState, and success
 * converts the response for the current user and passes it wrapped in Done. Errors go to the error
 * handler. The remaining kind converts the response only for its id, starts a message sync for
 * that channel under model.job and tracks the creation event.
 */
package channel.groupname

import com.quaranix.messenger.android.feature.createchannel.groupname.CreateGroupChannelViewModel
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import app.sync.ForwardChannelSync
import util.ArticleLog

// kind selects the callback: 0 = finished, 1 = channel created, 2 = error, else = start sync and track the event
class CreateGroupChannelCallback(
    private val model: CreateGroupChannelViewModel,
    private val kind: Int,
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                model.uiState.j(LikeLongClickListener.Idle)
            }
            1 -> {
                // Kinds 1, 2 and else cast value without checking, so a value of the wrong type
                // throws ClassCastException.
                val response = value as ChannelResponse
                model.uiState.j(Done(response.toChannel(model.sharedPrefsStorage.currentUser)))
            }
            2 -> {
                model.errorHandler.handleError(value as Throwable)
            }
            else -> {
                val response = value as ChannelResponse
                val channelId = response.toChannel(
                    model.sharedPrefsStorage.currentUser,
                ).id
                val created = ForwardChannelSync(
                    messageDao = model.messagesSyncerFactory.messageDao,
                    coyoApi = model.messagesSyncerFactory.coyoApi,
                    dispatcher = model.messagesSyncerFactory.dispatcher,
                    channelId = channelId,
                )
                created.start(model.job)
                model.mixpanelManager.trackEvent("create_channel", ArticleLog.toJsonObject(mapOf("targetType" to "group")))
            }
        }
    }
}
