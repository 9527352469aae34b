package app.sharereceiver

import app.channel.ChannelViewHolder

/**
 * The click of a row of the share target list (kind 0, the only kind): the row's chat, when one is
 * bound, goes to the adapter's share handler, which sends the shared content there.
 */
class ChannelClickListener(
    private val kind: Int,
    private val holder: ChannelViewHolder,
    private val adapter: ShareTargetAdapter,
) : () -> Any? {
    override fun invoke(): Any? {
        holder.channel?.let { adapter.resultCallback.onResult(it) }
        return Unit
    }
}
