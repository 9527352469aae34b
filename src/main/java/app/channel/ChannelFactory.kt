/*
 * Creates, on each invoke, either the channel list adapter or its selection counter, built from
 * the dependencies held by the owning ChannelsFragment.
 */
package app.channel

// kind 0 builds the channels adapter, any other kind the selection counter
class ChannelFactory(val owner: ChannelsFragment, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        val owner = this.owner
        when (kind) {
            0 -> {
                val navigator = owner.appNavigator
                val clickHandler = ChannelClickHandler(navigator)
                return ChannelsAdapter(
                    clickHandler,
                    owner,
                    owner.imageLoader,
                    owner.dateDayRendererWithTime,
                    owner.messageRenderer,
                    owner.markwon
                )
            }
            else -> {
                // The counter receives the fragment's channelsAdapter, so it reads the same
                // tracker and list that the rows use.
                val adapter = owner.channelsAdapter
                return ChannelSelectionCounter(adapter, owner, owner.featureManager)
            }
        }
    }
}
