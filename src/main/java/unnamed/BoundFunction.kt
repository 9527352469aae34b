package unnamed

import app.channel.ui.ChannelReadSender
import io.reactivex.rxjava3.core.Single
import persistence.ChannelReadItem
import retrofit2.HttpException

/**
 * A one-argument call bound to [target]; [kind] picks the call.
 *
 * Kind 11: [target] is a [ChannelReadSender], and the argument a read mark that it sends to the
 * server (markChannelRead). The mark comes back once the server took it; a refused or failed call
 * ends as [ChannelReadItem.EMPTY], so that one failed channel does not stop the marks after it.
 */
class BoundFunction(
    private val target: Any,
    private val kind: Int
) : (ChannelReadItem) -> Single<ChannelReadItem> {

    override fun invoke(item: ChannelReadItem): Single<ChannelReadItem> = when (kind) {
        11 -> {
            val sender = target as ChannelReadSender
            sender.apiInterface.markChannelRead(item.channelId, item.lastReadId)
                .map { response -> if (response.isSuccessful) item else throw HttpException(response) }
                .onErrorReturnItem(ChannelReadItem.EMPTY)
        }
        else -> throw IllegalArgumentException("No call of kind $kind")
    }
}
