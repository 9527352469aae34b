package app.channel

import app.base2.BaseActivity

/**
 * A chat screen with a search, as case 1 of app.globalsearch.SearchMenuItemListener names it:
 * only the members that case calls. No screen of the app is one (the chat list is
 * ChannelsFragment), so that case is not reached.
 */
abstract class ChannelFragment : BaseActivity(0) {
    abstract val searchHelper: MutableCollection<*>
    abstract val componentManagerSlot1: QueryTarget

    /** Takes the search's query. */
    fun interface QueryTarget {
        fun setQuery(query: String)
    }
}
